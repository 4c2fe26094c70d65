/*
 * Wires one commit pipeline for a worker: a single CommitState is shared by the process state,
 * which derives views of it, and by the coordinator, which changes it.
 */
package app.sync.commit2;

import nx.sync.internal.syncworker.SyncWorker;

public class CommitContext {

	private final CommitProcessState processState;

	private final CommitState commitState = new CommitState();

	private final CommitCoordinator committer;

	public CommitProcessState getProcessState() {
		return processState;
	}

	public CommitState getCommitState() {
		return commitState;
	}

	public CommitCoordinator getCommitter() {
		return committer;
	}
	

	public CommitContext(SyncWorker worker) {
		super();
		this.processState = new CommitProcessState(this.commitState);
		this.committer = new CommitCoordinator(worker, this.processState, this.commitState);
	}

}
