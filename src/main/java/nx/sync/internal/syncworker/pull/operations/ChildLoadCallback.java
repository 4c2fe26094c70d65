/*
 * Listener for one child reload started by ApplyNewVersionsOperation. Synchronized, undefined and
 * unauthorized outcomes each count as a success on the shared latch, and only onFailure registers
 * a failure.
 */
package nx.sync.internal.syncworker.pull.operations;

import de.mxro.async.flow.CallbackLatch;

import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;

class ChildLoadCallback extends SyncListener {

	final ApplyNewVersionsOperation parent;
	
	private final CallbackLatch latch;

	ChildLoadCallback(final ApplyNewVersionsOperation parent, final CallbackLatch latch) {
		super();
		this.parent = parent;
		this.latch = latch;
	}

	@Override
	public void onSynchronized(Object object, SynchronizationResult result) {
		// The synchronized object and result are ignored; only the count on the latch matters.
		latch.registerSuccess();
	}

	@Override
	public void onUndefined(Reference<?> node) {
		latch.registerSuccess();
	}

	@Override
	public void onUnauthorized(Authorization authorization, String message) {
		// a failed child still counts towards the latch
		latch.registerSuccess();
	}

	@Override
	public void onFailure(Throwable t) {
		latch.registerFail(t);		
	}

}
