/*
 * Derives views of a shared CommitState: which pending requests are still unsent, which sent ones
 * lack a response, and which responses can be applied now. Responses follow the order of the
 * pending requests and are cut at the first request that has no response after collection has
 * started. A batch therefore applies one contiguous run of the queue. The has methods recompute
 * the whole list on each call.
 */
package app.sync.commit2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import app.sync.commit.operations.CommitRequest;
import app.sync.commit.operations.CommitResponse;
import nx.sync.internal.syncworker.ProcessState;

public class CommitProcessState implements ProcessState {

	private final CommitState commitState;

	public List<CommitResponse> getOrderedResponses() {
		final List<CommitResponse> responses = this.commitState.getResponses();

		final List<CommitResponse> orderedResponses = new LinkedList<CommitResponse>();
		orderedResponses.addAll(responses);

		return orderResponses(orderedResponses);
	}

	public final boolean hasOrderedResponses() {
		if (this.getOrderedResponses().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public final boolean hasUnsentRequests() {
		if (this.getUnsentRequests().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public final List<CommitRequest> getUnsentRequests() {
		final List<CommitRequest> requests = this.commitState
				.getPendingRequests();

		final List<CommitRequest> requestsSent = commitState.getSentRequests();

		final List<CommitRequest> requestsToBeSent = new ArrayList<CommitRequest>(
				requests.size());
		requestsToBeSent.addAll(requests);
		// removeAll matches with equals, which CommitRequest does not override, so a request
		// counts as sent only if that same object is in the sent list.
		requestsToBeSent.removeAll(requestsSent);

		// The assert checks that the unsent requests form one contiguous run of the pending list,
		// in its order.
		assert orderRequests(requestsToBeSent).equals(requestsToBeSent);

		return requestsToBeSent;
	}

	private final List<CommitResponse> orderResponses(
			final List<CommitResponse> responsesUnordered) {

		final List<CommitRequest> requests = commitState.getPendingRequests();

		final List<CommitResponse> ordered = new ArrayList<CommitResponse>(
				responsesUnordered.size());

		boolean startedCollection = false;

		for (final CommitRequest op : requests) {
			final Iterator<CommitResponse> candidates = responsesUnordered
					.iterator();

			boolean foundResponse = false;

			while (candidates.hasNext()) {
				final CommitResponse response = candidates.next();

				// Matching uses the identity of the data object, and only the first matching
				// response is taken for each request.
				if (response.getRequest().getData() == op.getData()) {
					ordered.add(response);
					foundResponse = true;
					startedCollection = true;
					break;
				}

			}

			// Example: pending A, B, C, D with responses for B and D: A is skipped, B is
			// collected, C has none, so [B] is returned and D waits.
			if (startedCollection && foundResponse == false) {
				return ordered;
			}

		}

		return ordered;
	}

	/**
	 * Applies the same cut-at-gap ordering to requests; it is used only by the assert in
	 * getUnsentRequests.
	 */
	private final List<CommitRequest> orderRequests(
			final List<CommitRequest> requestsUnordered) {
		final List<CommitRequest> requests = commitState.getPendingRequests();

		final List<CommitRequest> ordered = new ArrayList<CommitRequest>(
				requestsUnordered.size());

		boolean startedCollection = false;

		for (final CommitRequest op : requests) {
			final Iterator<CommitRequest> candidates = requestsUnordered
					.iterator();

			boolean foundResponse = false;

			while (candidates.hasNext()) {
				final CommitRequest candidate = candidates.next();

				if (candidate.getData() == op.getData()) {
					ordered.add(candidate);
					foundResponse = true;
					startedCollection = true;
					break;
				}

			}

			if (startedCollection && foundResponse == false) {
				return ordered;
			}

		}

		return ordered;
	}

	public final List<CommitRequest> getUnresponded() {

		final List<CommitRequest> sentRequests = this.commitState
				.getSentRequests();
		final List<CommitResponse> responses = this.commitState.getResponses();

		// Collect those requests that have not been responded
		final List<CommitRequest> unResponded = new LinkedList<CommitRequest>();
		unResponded.addAll(sentRequests);

		for (final CommitResponse response : responses) {
			// remove drops only the first occurrence of that request object, so each response
			// accounts for one sent entry.
			unResponded.remove(response.getRequest());
		}

		return unResponded;
	}

	public final boolean hasUnresponded() {
		if (this.getUnresponded().size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public CommitProcessState(CommitState commitState) {
		super();
		this.commitState = commitState;
	}
}
