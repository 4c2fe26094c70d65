/*
 * Latch sized to the number of children being reloaded. onCompleted returns control to
 * ApplyNewVersionsOperation.onChildrenLoaded, and onFailed reports the throwable to the parent's
 * batch and operation listeners.
 */
package nx.sync.internal.syncworker.pull.operations;

import de.mxro.async.flow.CallbackLatch;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;

class ChildLoadLatch extends CallbackLatch {

	final ApplyNewVersionsOperation parent;
	
	private final PullContext context;

	ChildLoadLatch(final ApplyNewVersionsOperation parent, final int objects, final PullContext context) {
		
		super(objects);
		
		this.parent = parent;				
		this.context = context;
	}

	@Override
	public void onFailed(Throwable t) {
		PullOperationEvents.batchListener(parent).onFailure(t);
		PullOperationEvents.operationListener(parent).onFailure(t);	
	}

	@Override
	public void onCompleted() {
		parent.onChildrenLoaded(context);	
	}

}
