/*
 * Counts down connection shutdowns and tells the callback once: success when the count reaches
 * zero with no failure, or else the first failure.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.service.callbacks.ShutdownCallback;

/**
 * Reports success once every connection has shut down, or the first failure.
 */
class ShutdownCounter {

	final MessageRouter router;

	private final ShutdownCallback callback;

	private int remaining;

	private boolean failed;

	ShutdownCounter(final MessageRouter router, final int count, final ShutdownCallback callback) {
		this.router = router;
		this.remaining = count;
		this.callback = callback;
		// With zero connections, success is reported at once from the constructor.
		if (count == 0) {
			callback.onSuccess();
		}
	}

	void onShutdown() {
		synchronized (this) {
			remaining--;
			// After a failure, later shutdowns report nothing; for example, with a count of 2, if
			// one fails and the other succeeds, only onFailure is called.
			if (failed || remaining > 0) {
				return;
			}
		}
		// The callback runs outside the lock.
		callback.onSuccess();
	}

	void onFailure(final Throwable t) {
		synchronized (this) {
			if (failed) {
				return;
			}
			failed = true;
		}
		callback.onFailure(t);
	}

}
