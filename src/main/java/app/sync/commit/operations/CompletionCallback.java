/*
 * Tells the coordinator that executing one response has finished or failed.
 */
package app.sync.commit.operations;

public interface CompletionCallback {

	void onSuccess();

	void onFailure(Throwable t);

}
