/*
 * Turns a child load's outcome into a single Boolean for the children aggregator. A loaded child
 * yields its own sync flag, while missing and sync-required children both count as synced.
 */
package one.engine.nx.internal.operations;

import de.mxro.async.callbacks.ValueCallback;

import nx.sync.Authorization;

import one.core.nodes.OneTypedReference;

class ValueCallbackAdapter implements LoadListener {

	final LoadOperation owner;
	
	ValueCallbackAdapter(LoadOperation owner,
			ValueCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	private final ValueCallback callback;

	@Override
	public void onLoaded(final OneTypedReference loaded,
			final boolean synchronizedRead) {
		callback.onSuccess(synchronizedRead);
	}

	@Override
	public void onMissing() {
		callback.onSuccess(true);
	}

	@Override
	public void onSyncRequired(final Authorization syncRequest,
			final String reason) {
		callback.onSuccess(true);
	}

	@Override
	public void onFailure(final Throwable e) {
		// Of the four outcomes, only a failure fails the child's value callback.
		callback.onFailure(e);
	}

}
