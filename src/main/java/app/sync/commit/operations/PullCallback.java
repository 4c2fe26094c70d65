package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.VersionEntry;
import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.internal.syncworker.SyncWorker;

/**
 * Completes the pull that PullResponse starts; on success it publishes the owner's data against
 * the queued entry, a failure goes to the grammar of the request.
 */
class PullCallback extends SyncListener {

	final PullResponse owner;
	private final VersionEntry node;
	private final SyncWorker worker;

	PullCallback(PullResponse owner, VersionEntry node,
			SyncWorker worker) {

		this.owner = owner;
		this.node = node;
		this.worker = worker;
	}

	@Override
	public void onSynchronized(Object result, SynchronizationResult status) {
		// The callback is not notified on success; it has already been called by PullResponse.
		CommitUtils.publishResult(this.owner.getData(), this.node,
				this.worker);
	}

	@Override
	public void onUndefined(Reference<?> reference) {
		CommitUtils.getRequestGrammar(this.owner).onFailure(new RuntimeException("Not defined " + reference));
	}

	@Override
	public void onUnauthorized(Authorization reference, String message) {
		// Only the message is kept; the failure source is dropped.
		CommitUtils.getRequestGrammar(this.owner).onFailure(new Exception(message));
	}

	@Override
	public void onFailure(Throwable t) {
		CommitUtils.getRequestGrammar(this.owner).onFailure(t);
	}

}
