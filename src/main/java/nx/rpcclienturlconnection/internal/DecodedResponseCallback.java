/*
 * Adapts a ListCallback of responses to the ResponseListCallback interface, passing the decoded
 * list or the failure straight through unchanged; the parent field only keeps the
 * RpcResponseCallback this object was made for.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * Hands the responses read from a reply, or the failure, to the sender.
 */
class DecodedResponseCallback implements ResponseListCallback {

	final RpcResponseCallback parent;

	private final ListCallback<RemoteResponse> callback;

	DecodedResponseCallback(final RpcResponseCallback parent,
			final ListCallback<RemoteResponse> callback) {
		this.parent = parent;
		this.callback = callback;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> responses) {
		callback.onSuccess(responses);
	}

	@Override
	public void onFailure(final Throwable t) {
		callback.onFailure(t);
	}

}
