package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.VersionEntry;
import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

/**
 * Queues the request locally, then starts a pull of the node; the result is published only after
 * the pull succeeds.
 */
public final class PullResponse extends CommitResponse {

	public PullResponse(CommitRequest operation) {
		super(operation);
	}

	@Override
	public final void execute(SyncWorker worker,
			final CompletionCallback callback) {

		final VersionEntry completionEntry = CommitUtils.publishRequest(this.getRequest(), worker);

		// synchronize the committed node; the result is published once it arrives
		worker.handlePullResponse(new SynchronizeNodeRequest(nx.core.Nodes
				.reference(this.getData().getNode()), new PullCallback(this,
				completionEntry, worker)));

		// Success is reported right after the pull starts; a failure of the pull goes to the
		// request's grammar.
		callback.onSuccess();
	}
}
