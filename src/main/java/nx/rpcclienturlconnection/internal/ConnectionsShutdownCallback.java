package nx.rpcclienturlconnection.internal;

import de.mxro.service.callbacks.ShutdownCallback;

/**
 * Told when the connections dropped for holding too many have shut down; they are out of the
 * router either way, so nothing is left to do.
 */
class ConnectionsShutdownCallback implements ShutdownCallback {

	final ConnectionCallback parent;

	ConnectionsShutdownCallback(final ConnectionCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess() {
	}

	/**
	 * A failure is dropped as well, the same as success.
	 */
	@Override
	public void onFailure(final Throwable t) {
	}

}
