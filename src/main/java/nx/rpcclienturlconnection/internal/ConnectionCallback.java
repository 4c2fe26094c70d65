/*
 * Receives a newly created RPC client for one url and wraps it in an authorized connection that
 * writes and reads with the provider's serialization. It records the connection in the router's
 * connection cache and then hands it to the waiting callback.
 */
package nx.rpcclienturlconnection.internal;

import lib.rpc.ClientCallback;
import lib.rpc.RpcClient;
import nx.remote.NxRemote;
import nx.remote.StoppableConnection;

class ConnectionCallback implements ClientCallback {

	final MessageRouter router;

	private final String url;

	private final ConnectionResolvedCallback callback;

	@Override
	public void onClient(final RpcClient client) {

		final StoppableConnection nxConnection = NxRemote
				.wrapAuthorized(
						router.connectionProvider.getAuthorization(),
						new RpcConnection(
								url, client, new RequestWriter(
										router.connectionProvider.getSerialization()),
								new ResponseReader(router.connectionProvider.getSerialization())));

		// shut down all connections if there are too many connections
		if (router.connections.size() > router.connectionProvider.getMaxConnections()) {
			// The cache is emptied right after shutdown is started, so the connection put below
			// becomes its only entry.
			router.shutdownAll(new ConnectionsShutdownCallback(this));
			router.connections.clear();
		}

		router.connections.put(url, nxConnection);

		callback.onConnection(nxConnection);

	}

	ConnectionCallback(final MessageRouter router, final String url,
			final ConnectionResolvedCallback callback) {
		super();
		this.router = router;
		this.url = url;
		this.callback = callback;
	}

}
