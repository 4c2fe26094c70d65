/*
 * Collects the per-child sync flags gathered when a node is loaded deeper than depth zero, then
 * reports the parent once to the load listener. The parent counts as synchronized if its own read
 * was synchronized or if any child reported true.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.core.nodes.v01.Reference;

import one.core.nodes.OneTypedReference;

class ChildrenLoadCallback implements ListCallback {

	final LoadOperation owner;

	ChildrenLoadCallback(LoadOperation owner, LoadListener callback,
			Object data, ExecutionContext client,
			boolean synchronized_, Object ref) {
		super();
		this.owner = owner;
		this.callback = callback;
		this.data = data;
		this.client = client;
		this.synchronized_ = synchronized_;
		this.ref = ref;
	}

	private final LoadListener callback;
	private final Object data;
	private final ExecutionContext client;
	private final boolean synchronized_;
	private final Object ref;

	public void handleChildren(final List<Boolean> isSynced) {

		// we count a set as synced if at least one result
		// is synced.
		boolean synced = false;
		// Example: [false, true, false] stops at the second entry with synced set to true. An
		// empty list leaves it false, so the result then rests on synchronized_ alone.
		for (final boolean c : isSynced) {
			if (c) {
				synced = true;
				break;
			}
		}

		// The result references the parent; child values are loaded but not returned.
		final OneTypedReference result = 
				owner.dsl.wrap(((Reference<?>) ref).getUri()).toReference();


		callback.onLoaded(result, synchronized_ || synced);
	}

	@Override
	public void onFailure(final Throwable t) {
		// Wraps the child failure with the parent reference, so the listener can see whose
		// children failed to load.
		callback.onFailure(new Exception(
				"Exception while loading child nodes of [" + ref + "]", t));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(final Object value) {
		// The value is assumed to be a list of Boolean flags; this unchecked cast does not verify
		// that.
		handleChildren((List<Boolean>) value);
	}
}
