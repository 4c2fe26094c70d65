/*
 * Forwards one connection's shutdown outcome to a ShutdownCounter that may be shared by several
 * connections: a success counts this connection down, and a failure goes to the counter, which
 * reports only the first one.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.service.callbacks.ShutdownCallback;

/**
 * Counts one connection as shut down.
 */
class ConnectionShutdownCallback implements ShutdownCallback {

	final MessageRouter router;

	private final ShutdownCounter counter;

	ConnectionShutdownCallback(final MessageRouter router, final ShutdownCounter counter) {
		this.router = router;
		this.counter = counter;
	}

	@Override
	public void onSuccess() {
		counter.onShutdown();
	}

	@Override
	public void onFailure(final Throwable t) {
		counter.onFailure(t);
	}

}
