/*
 * Receives the replies from one connection and hands them, together with the messages sent, to the
 * router's mergeResponses, so that update replies are resolved before the caller sees them.
 * Failures go straight to the caller.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;

class ResponsesCallback implements ListCallback {

	final SendOnConnectionCallback parent;

	private final List messages;

	private final ListCallback callback;

	public void handleResponses(final List<RemoteResponse> responses) {

		parent.router.mergeResponses(messages, responses,
				callback);

	}

	@Override
	public void onFailure(final Throwable t) {

		callback.onFailure(t);
	}

	ResponsesCallback(final SendOnConnectionCallback parent, final List messages,
			final ListCallback callback) {
		super();
		this.parent = parent;
		this.messages = messages;
		this.callback = callback;
	}

	@Override
	public void onSuccess(final Object result) {

		// The raw result is cast to a List without any check.
		handleResponses((List) result);

	}

}
