package nx.rpcclienturlconnection.internal;

import nx.remote.RemoteConnection;

/**
 * Told the connection for a url.
 */
interface ConnectionResolvedCallback {

	/**
	 * Called with the connection to send on.
	 */
	void onConnection(RemoteConnection connection);

}
