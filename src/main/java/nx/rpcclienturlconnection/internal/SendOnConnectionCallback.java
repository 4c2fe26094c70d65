/*
 * Waits for the connection of a url to be resolved and then sends the held messages over it,
 * handing this object, the messages and the callback to a ResponsesCallback that receives the
 * reply.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Sends the messages once their connection is there.
 */
class SendOnConnectionCallback implements ConnectionResolvedCallback {

	final MessageRouter router;

	private final List<RemoteMessage> messages;

	private final ListCallback<RemoteResponse> callback;

	SendOnConnectionCallback(final MessageRouter router, final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {
		this.router = router;
		this.messages = messages;
		this.callback = callback;
	}

	@Override
	public void onConnection(final RemoteConnection connection) {
		// Each call sends the whole list again, so a second resolution would send the messages
		// twice.
		connection.send(messages, new ResponsesCallback(this, messages, callback));
	}

}
