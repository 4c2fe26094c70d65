package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * Hands on the responses of a reply once the messages sent again after a url update have been
 * answered too; their responses stand in the list at their places.
 */
class MergedResponsesCallback implements ListCallback<RemoteResponse> {

	final MessageRouter router;

	private final ListCallback<RemoteResponse> callback;

	private final List<RemoteResponse> mergedResponses;

	MergedResponsesCallback(final MessageRouter router, final ListCallback<RemoteResponse> callback,
			final List<RemoteResponse> mergedResponses) {
		this.router = router;
		this.callback = callback;
		this.mergedResponses = mergedResponses;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> responses) {
		// The responses argument is not used; the merged list, filled in place by the resend
		// callbacks, goes on instead.
		callback.onSuccess(mergedResponses);
	}

	@Override
	public void onFailure(final Throwable t) {
		// Any failure of the resend fails the whole reply.
		callback.onFailure(t);
	}

}
