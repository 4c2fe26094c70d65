/*
 * Sends batches of remote messages over one connection and routes replies back through a collector
 * made for each call. Each reply batch is parked with its caller's callback in a list shared with
 * ResponseCollector. deliverPending then drains that list under its lock but runs each callback
 * outside the lock.
 */
package nx.server.utils;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.LinkedList;
import java.util.List;

import nx.remote.MessageSender;
import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

public class RemoteClient implements MessageSender {

	protected RemoteConnection remoteConnection;

	/**
	 * ResponseCollector adds entries to this list, and every access on both sides synchronizes on
	 * this list object.
	 */
	protected List<PendingResponse> pendingResponses;

	public RemoteClient(final RemoteConnection remoteConnection) {
		this.remoteConnection = remoteConnection;
		this.pendingResponses = new LinkedList<PendingResponse>();
	}

	@Override
	public void sendMessages(final List<RemoteMessage> requests,
			final ListCallback<RemoteResponse> callback) {

		// Each call gets its own collector bound to this client, so its replies end up in this
		// client's pending list.
		remoteConnection.send(requests,
				new ResponseCollector(this, callback));
	}

	/**
	 * Hands the parked responses to their callbacks, in the order they arrived.
	 */
	void deliverPending() {
		while (true) {
			final PendingResponse next;
			synchronized (pendingResponses) {
				if (pendingResponses.isEmpty()) {
					return;
				}
				// Taking the head keeps insertion order, and the lock is released before the
				// delivery below runs.
				next = pendingResponses.remove(0);
			}
			next.deliver();
		}
	}

	@Override
	public void shutdown(final ShutdownCallback callback) {

		// Reports success at once without touching the connection.
		callback.onSuccess();
	}

}
