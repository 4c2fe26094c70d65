/*
 * Reports the stored throwable through onFailure on both the batch and operation listeners,
 * without wrapping it, then aborts and completes the operation.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;

public class FailedPullOperation<GPullOperation extends PullOperation>
		extends AbstractPullOperation<GPullOperation> {

	private final Throwable cause;

	@Override
	public void execute(final PullContext context) {

		PullOperationEvents.batchListener(this).onFailure(cause);
		PullOperationEvents.operationListener(this).onFailure(cause);

		PullOperationEvents.abortOperation(this, context);
		PullOperationEvents.completeOperation(this, context);

	}

	public FailedPullOperation(final PullOperationBatch<GPullOperation> batch,
			final Throwable cause) {
		super(batch);
		this.cause = cause;
	}

}
