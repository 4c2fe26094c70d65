/*
 * Reports an authorization failure for its batch. execute passes the stored reason and message to
 * onUnauthorized on both the batch and operation listeners, then aborts and completes the
 * operation, in that order.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import nx.sync.Authorization;

public class FailedNodeOperation<GPullOperation extends PullOperation>
		extends AbstractPullOperation<GPullOperation> {

	private final Authorization reason;
	private final String message;

	@Override
	public final void execute(final PullContext context) {

		PullOperationEvents.batchListener(this).onUnauthorized(reason, message);
		PullOperationEvents.operationListener(this).onUnauthorized(reason, message);


		PullOperationEvents.abortOperation(this, context);
		PullOperationEvents.completeOperation(this, context);

	}

	public FailedNodeOperation(final PullOperationBatch<GPullOperation> batch,
			final Authorization reason, final String message) {
		super(batch);
		this.reason = reason;
		this.message = message;
	}

}
