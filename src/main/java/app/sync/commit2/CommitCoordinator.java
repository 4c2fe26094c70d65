/*
 * Drives a commit batch in two phases. commitPending marks the unsent requests as sent and hands
 * each one to the network node with its own listener process. commitAll later takes the ordered
 * run of responses, drops them and their requests from the shared state, and executes each one,
 * with a latch that collects the completions for the caller.
 */
package app.sync.commit2;

import java.util.List;

import app.sync.commit.operations.CommitRequest;
import app.sync.commit.operations.CommitResponse;
import app.sync.commit.operations.CompletionCallback;
import nx.sync.internal.syncworker.SyncWorkerListener;
import nx.sync.internal.syncworker.SyncWorker;

public class CommitCoordinator {

	
	final CommitState commitState;

	private final SyncWorker worker;

	private final ProcessFactory processFactory;
	
	private final CommitProcessState processState;

	public final void commitPending() {
		final List<CommitRequest> unsentRequests = processState
				.getUnsentRequests();

		if (unsentRequests.size() <= 0) {
			return;
		}

		assert unsentRequests.size() > 0;

		// Marking the requests as sent first keeps a repeated commitPending from sending them
		// again.
		this.commitState.addSentRequests(unsentRequests);
		
		assert this.processState.getUnsentRequests().size() == 0;

		for (final CommitRequest request : unsentRequests) {
			this.worker.getNetworkHolder().getNode()
					.commit(request.getData(), this.createProcess(request));
		}
	}

	public final void commitAll(final CompletionCallback callback) {

		final List<CommitResponse> entries = processState.getOrderedResponses();

		for (final CommitResponse entry : entries) {
			// Each removal drops every pending request, sent request, response and failure that
			// holds the same data object.
			this.commitState.removeOperation(entry);
		}
		
		assert this.processState.getOrderedResponses().size() == 0;

		final CommitLatchCallback latch = new CommitLatchCallback(this,
				entries.size(), callback);

		for (final CommitResponse entry : entries) {
			executeOperation(entry, new LatchCallback(this, latch));
		}
	}

	public final void executeOperation(final CommitResponse entry,
			final CompletionCallback callback) {
		// The wrapper turns an execution failure into a recorded failure plus a success, so one
		// failing response never registers a failure on the latch.
		entry.execute(this.worker, new FailureRecordingCallback(this, callback,
				entry));
	}

	private final SyncWorkerListener createProcess(final CommitRequest request) {

		return this.processFactory.createProcess(request);
	}

	public CommitCoordinator(final SyncWorker worker,
			CommitProcessState processState, CommitState commitState) {
		super();
		this.worker = worker;
		this.processFactory = new ProcessFactory(worker);
		this.processState = processState;
		this.commitState = commitState;
	}

}
