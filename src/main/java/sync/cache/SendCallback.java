/*
 * Called when a queued notification is reported complete.
 */
package sync.cache;

public interface SendCallback {
	void onComplete();
}
