/*
 * Reports the batch node as undefined through onUndefined on both the batch and operation
 * listeners, taking the node from the batch reference.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import nx.core.nodes.v01.Reference;

public class ResolvedNodeOperation extends
		AbstractPullOperation<ResolveNodeOperation> {

	@Override
	public final void execute(final PullContext context) {

		final Reference<?> node = getBatch().getReference();

		PullOperationEvents.batchListener(this).onUndefined(node);
		PullOperationEvents.operationListener(this).onUndefined(node);

	}

	public ResolvedNodeOperation(final PullOperationBatch<ResolveNodeOperation> batch) {
		super(batch);
	}

}
