/*
 * Counts one executed response on the batch latch, registering either a success or the failure
 * cause.
 */
package app.sync.commit2;

import app.sync.commit.operations.CompletionCallback;
import de.mxro.async.flow.CallbackLatch;

class LatchCallback implements CompletionCallback {

	final CommitCoordinator owner;
	private final CallbackLatch latch;

	LatchCallback(CommitCoordinator owner, final CallbackLatch latch) {
		super();
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void onSuccess() {
		this.latch.registerSuccess();
	}

	@Override
	public void onFailure(final Throwable cause) {
		this.latch.registerFail(cause);
	}
}
