/*
 * A CallbackLatch sized to the number of responses in one commitAll batch, whose completed and
 * failed outcomes are forwarded to the caller's callback.
 */
package app.sync.commit2;

import app.sync.commit.operations.CompletionCallback;
import de.mxro.async.flow.CallbackLatch;

class CommitLatchCallback extends CallbackLatch {

	final CommitCoordinator owner;
	private final CompletionCallback callback;

	CommitLatchCallback(CommitCoordinator owner, final int count,
			final CompletionCallback callback) {
		super(count);
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onFailed(final Throwable failure) {
		this.callback.onFailure(failure);
	}

	@Override
	public void onCompleted() {
		this.callback.onSuccess();
	}
}
