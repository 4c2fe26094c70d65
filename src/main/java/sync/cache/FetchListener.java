/*
 * Fetch callback with an extra signal for stale fetched versions.
 */
package sync.cache;

public interface FetchListener extends app.sync.callbacks.FetchCallback {
	void onStale();
}
