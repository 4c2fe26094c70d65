/*
 * Completion callback for PROCESS_COMMIT_RESPONSES. On success it notifies listeners of that
 * operation and restarts the worker's loop, which stopped at that case without calling
 * processNext.
 */
package nx.sync.internal.syncworker;

import app.sync.commit.operations.CompletionCallback;

class OperationDoneListener implements CompletionCallback {
	final SyncWorker owner;
	private final Operations operation;

	OperationDoneListener(SyncWorker owner, Operations operation) {
		super();
		this.owner = owner;
		this.operation = operation;
	}

	@Override
	public void onSuccess() {
		this.owner.hub.notifyListeners(operation);
		this.owner.processNext();
	}

	@Override
	public void onFailure(Throwable t) {
		// A failure is rethrown unchecked, and the loop is not restarted.
		throw new RuntimeException(t);
	}
}
