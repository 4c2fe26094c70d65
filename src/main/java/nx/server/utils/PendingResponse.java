package nx.server.utils;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * The responses to a batch, parked until they are handed to the batch's callback.
 */
class PendingResponse {

	private final List<RemoteResponse> responses;

	private final ListCallback<RemoteResponse> callback;

	PendingResponse(final List<RemoteResponse> responses, final ListCallback<RemoteResponse> callback) {
		this.responses = responses;
		this.callback = callback;
	}

	void deliver() {
		// Each call hands the same list to the callback again.
		callback.onSuccess(responses);
	}

}
