/*
 * Holds the mutable bookkeeping of the commit pipeline: requests in queue order, the ones already
 * sent, the responses received and the failures recorded while responses execute. Entries are
 * matched by their data object, and removeOperation clears one version from all four collections
 * together. The getters return unmodifiable views, so every change goes through this class.
 */
package app.sync.commit2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.sync.commit.operations.CommitRequest;
import app.sync.commit.operations.CommitResponse;
import nx.versions.nodes.v01.ChainedVersionData;

public class CommitState {
	private final List<CommitRequest> pendingRequests;
	private final List<CommitRequest> sentRequests;
	private final List<CommitResponse> responses;
	private final Map<CommitRequest, Throwable> failures;

	public final void removeOperation(final CommitResponse processed) {
		final List<ChainedVersionData> entryVersion = new ArrayList<ChainedVersionData>(
				1);
		// A one-element list, because the CommitUtils removal helpers take a list of versions.
		entryVersion.add(processed.getData());

		CommitUtils.removeCommitted(pendingRequests, entryVersion);
		CommitUtils.removeCommitted(sentRequests, entryVersion);
		CommitUtils.removeCommitted(responses, entryVersion);
		CommitUtils.removeCommittedEntries(failures, entryVersion);

	}

	public final void addRequest(final CommitRequest version) {

		assert !pendingRequests.contains(version);
		// The assert requires that sent requests never outnumber pending ones.
		assert sentRequests.size() <= pendingRequests.size() : "When there are pending sent requests, no new requests to be sent shall be defined.";

		pendingRequests.add(version);
	}

	public final void addResponse(final CommitResponse answer) {

		assert !responses.contains(answer);

		responses.add(answer);
	}

	public final void addFailure(final CommitRequest operation,
			final Throwable cause) {
		// A second failure for the same request replaces the first, as a HashMap put does.
		failures.put(operation, cause);
	}

	public final void addSentRequests(final List<CommitRequest> unsentRequests) {
		sentRequests.addAll(unsentRequests);
	}

	public CommitState() {
		super();
		this.pendingRequests = new LinkedList<CommitRequest>();
		this.sentRequests = new LinkedList<CommitRequest>();
		this.responses = new LinkedList<CommitResponse>();
		this.failures = new HashMap<CommitRequest, Throwable>();
	}

	public List<CommitRequest> getPendingRequests() {
		return Collections.unmodifiableList(this.pendingRequests);
	}

	public List<CommitRequest> getSentRequests() {
		return Collections.unmodifiableList(this.sentRequests);
	}

	public List<CommitResponse> getResponses() {
		return Collections.unmodifiableList(this.responses);
	}

}
