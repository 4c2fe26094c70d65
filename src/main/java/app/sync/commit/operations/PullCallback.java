package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.VersionEntry;
import nx.core.nodes.v01.Reference;
import nx.sync.FailureSource;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.internal.syncworker.SyncWorker;

/**
 * Completes the pull that PullResponse starts; on success it publishes the owner's data against
 * the queued entry.
 */
class PullCallback extends SyncListener {

	final PullResponse owner;
	private final VersionEntry node;
	private final SyncWorker worker;
	private final CompletionCallback callback;

	PullCallback(PullResponse owner, VersionEntry node,
			SyncWorker worker, final CompletionCallback callback) {

		this.owner = owner;
		this.node = node;
		this.worker = worker;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result, SynchronizationResult status) {
		// The callback is not notified on success; it has already been called by PullResponse.
		CommitUtils.publishResult(this.owner.getData(), this.node,
				this.worker);
	}

	@Override
	public void onUndefined(Reference<?> reference) {
		this.callback.onFailure(new RuntimeException("Not defined " + reference));
	}

	@Override
	public void onNodeFailed(FailureSource reference, String message) {
		// Only the message is kept; the failure source is dropped.
		this.callback.onFailure(new Exception(message));
	}

	@Override
	public void onFailure(Throwable t) {
		this.callback.onFailure(t);
	}

}
