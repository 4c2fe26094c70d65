/*
 * Creates the listener that follows one request's commit; each CommitProcess uses the worker field
 * to hand its responses back.
 */
package app.sync.commit2;

import app.sync.commit.operations.CommitRequest;
import nx.sync.internal.syncworker.SyncWorkerListener;
import nx.sync.internal.syncworker.SyncWorker;

public final class ProcessFactory {

	final SyncWorker worker;

	public SyncWorkerListener createProcess(final CommitRequest request) {
		return new CommitProcess(this, request);
	}

	public ProcessFactory(final SyncWorker worker) {
		super();
		this.worker = worker;
	}
}
