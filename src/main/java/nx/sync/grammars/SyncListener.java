/*
 * Listener for node synchronization outcomes. Subclasses must handle the synchronized, undefined
 * and unauthorized cases. By default onFailure throws a RuntimeException that carries the cause
 * and its message. DEFAULT is a shared DefaultSyncListener.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;

public abstract class SyncListener {

	public static SyncListener DEFAULT = new DefaultSyncListener();

	public abstract void onSynchronized(Object newValue,
			SynchronizationResult result);

	public void onFailure(Throwable t) {
		throw new RuntimeException("Error while synchronizing: [" + t.getMessage()
				+ "]", t);
	}

	public abstract void onUndefined(Reference<?> node);

	public abstract void onUnauthorized(Authorization authorization,
			String message);
}
