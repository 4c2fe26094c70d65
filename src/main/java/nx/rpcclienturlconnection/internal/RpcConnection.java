/*
 * A connection to one url. send serializes the batch with the writer, posts the bytes to the url
 * through the client, and has RpcResponseCallback decode the reply through the package-visible
 * reader field. Shutdown is passed to the client.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.List;

import lib.rpc.RpcClient;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

public class RpcConnection implements StoppableConnection {

	private final String url;

	private final RpcClient client;

	private final RequestWriter writer;

	final ResponseReader reader;

	@Override
	public void send(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {

		// A serialization error comes out as a RuntimeException thrown from here and is not
		// reported to the callback.
		final byte[] bytes = writer.serialize(messages);

		client.send(url, bytes, new RpcResponseCallback(this, callback));

	}

	@Override
	public void shutdown(final ShutdownCallback callback) {

		client.shutdown(callback);
	}

	public RpcConnection(final String url, final RpcClient client,
			final RequestWriter writer, final ResponseReader reader) {
		super();

		this.url = url;
		this.client = client;
		this.writer = writer;
		this.reader = reader;
	}

}
