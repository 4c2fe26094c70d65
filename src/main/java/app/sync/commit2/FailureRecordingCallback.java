/*
 * Wraps a response's completion: a failure is stored against its request in the coordinator's
 * CommitState and then reported onward as a success, so one failed response does not fail the
 * whole batch.
 */
package app.sync.commit2;

import app.sync.commit.operations.CommitResponse;
import app.sync.commit.operations.CompletionCallback;

class FailureRecordingCallback implements CompletionCallback {

	final CommitCoordinator owner;
	private final CompletionCallback callback;
	private final CommitResponse operation;

	FailureRecordingCallback(CommitCoordinator owner,
			final CompletionCallback callback, final CommitResponse operation) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.operation = operation;
	}

	@Override
	public void onSuccess() {
		this.callback.onSuccess();
	}

	@Override
	public void onFailure(final Throwable cause) {
		this.owner.commitState.addFailure(this.operation.getRequest(), cause);

		this.callback.onSuccess();
	}
}
