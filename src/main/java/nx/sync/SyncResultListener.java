/*
 * SyncStatementTask uses this listener for the synchronizer it starts. Synchronized, unauthorized
 * and undefined outcomes are ignored, and failures are rethrown unchecked.
 */
package nx.sync;

import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;

class SyncResultListener extends SyncListener {

	final SyncStatementTask task;

	SyncResultListener(SyncStatementTask task) {
		super();
		this.task = task;
	}

	@Override
	public void onSynchronized(Object newValue, SynchronizationResult result) {

	}

	@Override
	public void onFailure(Throwable t) {

		// Wraps the cause so it propagates out of whoever calls onFailure, unlike the other
		// outcomes, which are dropped.
		throw new RuntimeException(t);
	}

	@Override
	public void onUnauthorized(Authorization authorization, String message) {

	}

	@Override
	public void onUndefined(Reference<?> node) {

	}

}
