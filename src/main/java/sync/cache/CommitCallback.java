/*
 * Receives the outcome of one published commit, lowers the node's in-flight commit count on every
 * outcome, then forwards the result to the commit process. A validation failure is recommitted
 * through the owner while retries remain and is reported otherwise. Success and rejection both
 * report the version as applied.
 */
package sync.cache;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.Authorization;
import nx.sync.internal.syncworker.SyncWorkerListener;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.callbacks.ChainedDataListener;

class CommitCallback implements ChainedDataListener {
	private final ChainedVersionData version;
	private final SyncWorkerListener commitProcess;

	/**
	 * Remaining recommit attempts; NodeSyncer.commit starts at zero, so validation failures then
	 * go straight to the commit process.
	 */
	private final int retries;

	final NodeSyncer owner;

	public CommitCallback(final NodeSyncer owner,
			final ChainedVersionData version, final SyncWorkerListener commitProcess,
			final int retries) {
		this.owner = owner;
		this.version = version;
		this.commitProcess = commitProcess;
		this.retries = retries;
	}

	@Override
	public void onCommitted(final Reference<ChainedVersionData> self,
			final int versionNumber,
			final Reference<ChainedVersionData> previousVersion) {
		// Released before notifying, so any commit the listener starts reads the lowered count
		// when it computes its relative offset.
		releaseNode();
		commitProcess.onVersionReceived(version, self, versionNumber, previousVersion);
	}

	@Override
	public void onError(final Throwable e) {
		releaseNode();
		commitProcess.onFailure(e);
	}

	@Override
	public void onFailure(final Authorization reason,
			final String message) {
		releaseNode();
		commitProcess.onNodeFailed(reason, message);
	}

	@Override
	public void onValidationFailed(final ChainedVersionData version,
			final ValidationMessage message) {
		// Notify client of failed validation
		releaseNode();
		if (retries > 0) {
			assert false : "Recommitting should be orchestrated by CommittProcess";
			owner.commitWithRetries(this.version, commitProcess, retries - 1);
		} else {
			commitProcess.onValidationFailed(version, message);
		}
	}

	@Override
	public void onRejected() {
		releaseNode();
		// The handler holds a newer version: the commit is taken back, the node pulled and the
		// commit applied again on top, not reported as a failure.
		commitProcess.onVersionApplied(version);
	}

	@Override
	public void onSuccess() {
		releaseNode();
		commitProcess.onVersionApplied(version);
	}

	/**
	 * Each outcome handler calls this once, balancing the increment that
	 * NodeSyncer.commitWithRetries made for the same node URI.
	 */
	private final void releaseNode() {
		owner.syncWorker.getReleaseState()
				.getCommitCounter()
				.decrement(version.getNode().getUri());
	}

}
