package nx.server.utils;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * Bridges a send result back to its owning client: successes are queued, failures go straight to
 * the caller.
 */
class ResponseCollector implements ListCallback<RemoteResponse> {

	final RemoteClient owner;
	private final ListCallback<RemoteResponse> callback;

	ResponseCollector(RemoteClient owner,
			ListCallback<RemoteResponse> callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	public void addResponses(final List<RemoteResponse> responses) {

		// The caller's callback is stored with the batch and runs when the owner hands on the
		// pending entries in order.
		synchronized (owner.pendingResponses) {
			this.owner.pendingResponses.add(new PendingResponse(
					responses, callback));
		}
		owner.deliverPending();

	}

	@Override
	public void onFailure(Throwable t) {

		// Failures skip the pending list and reach the caller immediately.
		callback.onFailure(t);

	}

	@Override
	public void onSuccess(List<RemoteResponse> result) {

		addResponses(result);

	}

}
