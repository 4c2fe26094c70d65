package nx.remote;

import java.util.Arrays;
import java.util.List;

import de.mxro.async.callbacks.ListCallback;
import lib.rpc.ClientFactory;
import lib.rpc.ConnectionProvider;
import lib.serialization.SerializationProtocol;
import nx.auth.Identity;
import nx.remote.messages.RemoteResponse;
import nx.rpcclienturlconnection.internal.MessageRouter;
import nx.rpcclienturlconnection.internal.RpcUrlLookup;

/**
 * Test helper: a client of a stand-in server on loopback, and a callback that keeps what it is
 * told. The client sends on the calling thread, so results are there when send returns.
 */
public class Loopback implements ListCallback<RemoteResponse> {

	/**
	 * Null until onSuccess runs; each success replaces the list from the one before.
	 */
	public List<RemoteResponse> responses;

	/**
	 * Null unless onFailure ran, so a test can check it to see whether the send failed.
	 */
	public Throwable failure;

	/**
	 * A router whose lookup sends the login, seed and realm keys and the nodes below the server's
	 * url to rpcUrl.
	 */
	public static MessageRouter router(String serverUrl, String rpcUrl) {
		RpcUrlLookup lookup = new RpcUrlLookup();
		// The server url is a key too, so messages about nodes under that url are sent to rpcUrl.
		for (String key : Arrays.asList("loginrpc", "seedrpc", "realmrpc", serverUrl)) {
			lookup.register(key, Arrays.asList(rpcUrl));
		}
		return router(lookup);
	}

	public static MessageRouter router(RpcUrlLookup lookup) {
		return new MessageRouter(lookup, new ConnectionProvider(new ClientFactory(5000),
				new SerializationProtocol(), 10, new Identity("tester")));
	}

	@Override
	public void onSuccess(List<RemoteResponse> value) {
		responses = value;
	}

	@Override
	public void onFailure(Throwable t) {
		failure = t;
	}

}
