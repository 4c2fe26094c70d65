/*
 * Listener for the final synchronization of the batch node after its children were reloaded. Each
 * outcome is forwarded to the parent's batch and operation listeners, and then the parent
 * operation is completed.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;

class ChildNodeCallback extends SyncListener {

	final ApplyNewVersionsOperation parent;
	private final PullContext context;

	ChildNodeCallback(final ApplyNewVersionsOperation parent,
			final PullContext context) {
		super();
		this.parent = parent;
		this.context = context;
	}

	@Override
	public void onSynchronized(Object result, SynchronizationResult sResult) {
		PullOperationEvents.batchListener(parent).onSynchronized(result, sResult);
		PullOperationEvents.operationListener(parent).onSynchronized(result, sResult);

		PullOperationEvents.completeOperation(parent, context);
	}

	@Override
	public void onUndefined(Reference<?> node) {

		// An undefined node becomes a failure, but unlike onFailure the parent is completed
		// without an abort.
		final Exception ex = new Exception(
				"Child node cannot be loaded. Child is not defined."
						+ "\n  Child node: [" + node + "]");
		PullOperationEvents.batchListener(parent).onFailure(ex);
		PullOperationEvents.operationListener(parent).onFailure(ex);		
		PullOperationEvents.completeOperation(parent, context);

	}

	@Override
	public void onUnauthorized(Authorization authorization, String message) {
		
		PullOperationEvents.batchListener(parent).onUnauthorized(authorization, message);
		PullOperationEvents.operationListener(parent).onUnauthorized(authorization, message);		
		PullOperationEvents.completeOperation(parent, context);

	}

	@Override
	public void onFailure(final Throwable t) {
	

		// The original throwable is kept as the cause of the wrapping exception.
		final Exception ex = new Exception(
				"Child node cannot be loaded. Unexpected failure while loading child.", t);
		PullOperationEvents.batchListener(parent).onFailure(ex);
		PullOperationEvents.operationListener(parent).onFailure(ex);

		// The abort comes before completion, matching the other failure paths.
		PullOperationEvents.abortOperation(parent, context);
		PullOperationEvents.completeOperation(parent, context);

	}

}
