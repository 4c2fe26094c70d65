/*
 * Passes each of the four SyncListener callbacks on, with the same arguments, to the listeners of
 * a list, in list order, and keeps no state of its own.
 */
package syncengine.pull;

import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;

/**
 * Hands each outcome on to every listener of a list.
 */
class BatchListener extends SyncListener {

	/**
	 * The list given is kept, not copied, so later changes to it reach every callback; an empty
	 * list turns each callback into a no-op, and a listener that throws stops the later ones from
	 * being told.
	 */
	private final List<SyncListener> listeners;

	BatchListener(final List<SyncListener> listeners) {
		this.listeners = listeners;
	}

	@Override
	public void onSynchronized(final Object newValue, final SynchronizationResult result) {
		for (final SyncListener listener : listeners) {
			listener.onSynchronized(newValue, result);
		}
	}

	@Override
	public void onFailure(final Throwable t) {
		for (final SyncListener listener : listeners) {
			listener.onFailure(t);
		}
	}

	@Override
	public void onUndefined(final Reference<?> node) {
		for (final SyncListener listener : listeners) {
			listener.onUndefined(node);
		}
	}

	@Override
	public void onUnauthorized(final Authorization authorization, final String message) {
		for (final SyncListener listener : listeners) {
			listener.onUnauthorized(authorization, message);
		}
	}

}
