/*
 * Reports the batch node, taken from the batch's first operation, as UNCHANGED to both the batch
 * and operation listeners, then completes the operation without an abort and leaves the local
 * store untouched.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SynchronizationResult;

public class UnchangedNodeOperation extends
		AbstractPullOperation<RequestNewVersionOperation> {

	@Override
	public void execute(final PullContext context) {

		final Reference<?> node = getBatch().getReference();

		PullOperationEvents.batchListener(this).onSynchronized(node,
				SynchronizationResult.UNCHANGED);

		PullOperationEvents.operationListener(this).onSynchronized(node,
				SynchronizationResult.UNCHANGED);

		PullOperationEvents.completeOperation(this, context);

	}

	public UnchangedNodeOperation(
			final PullOperationBatch<RequestNewVersionOperation> batch) {
		super(batch);
	}

}
