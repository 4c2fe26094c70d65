/*
 * Sends the parts of a batch over their connections and merges the replies into one array, placing
 * each response at the index its message had in the batch. partsLeft starts at the number of
 * non-empty parts. Each successful Part fills its slots and counts down, and the last one hands a
 * copy of the array to the callback. The first failure is reported once and silences later
 * replies.
 */
package nx.server.utils;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Collects the responses of the parts of a batch at the positions of their messages.
 */
class MergedResponses {

	private final RemoteResponse[] responses;

	private final ListCallback<RemoteResponse> callback;

	private int partsLeft;

	private boolean failed;

	MergedResponses(final int size, final int parts, final ListCallback<RemoteResponse> callback) {
		this.responses = new RemoteResponse[size];
		this.partsLeft = parts;
		this.callback = callback;
		// With no parts, no Part will ever call back, so an empty list is reported at once.
		if (parts == 0) {
			callback.onSuccess(new ArrayList<RemoteResponse>());
		}
	}

	void send(final List<Indexed<RemoteMessage>> part, final RemoteConnection connection) {
		if (part.isEmpty()) {
			return;
		}
		final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(part.size());
		for (final Indexed<RemoteMessage> message : part) {
			messages.add(message.value);
		}
		// The Part keeps the indexed list, so the i-th response maps back to part.get(i).index.
		connection.send(messages, new Part(part));
	}

	private class Part implements ListCallback<RemoteResponse> {

		private final List<Indexed<RemoteMessage>> part;

		Part(final List<Indexed<RemoteMessage>> part) {
			this.part = part;
		}

		@Override
		public void onSuccess(final List<RemoteResponse> result) {
			synchronized (MergedResponses.this) {
				for (int i = 0; i < part.size(); i++) {
					// For example, a part [(2,a),(0,b)] with the result [x,y] puts x in slot 2 and
					// y in slot 0.
					responses[part.get(i).index] = result.get(i);
				}
				if (failed || --partsLeft > 0) {
					return;
				}
			}
			callback.onSuccess(new ArrayList<RemoteResponse>(Arrays.asList(responses)));
		}

		@Override
		public void onFailure(final Throwable t) {
			synchronized (MergedResponses.this) {
				if (failed) {
					return;
				}
				failed = true;
			}
			callback.onFailure(t);
		}

	}

}
