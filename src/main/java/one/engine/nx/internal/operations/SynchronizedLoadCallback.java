/*
 * Continues a load after the node has been synchronised. On success it reruns loadDepth for the
 * same reference and depth with synchronized set to true; every other sync outcome is mapped to
 * the matching LoadListener call.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.runtime.Transaction;

import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;
import nx.sync.grammars.SynchronizationResult;
import nx.sync.grammars.SyncListener;

class SynchronizedLoadCallback extends SyncListener {

	final LoadOperation owner;
	private final Reference reference;
	private final ExecutionContext client;
	private final Transaction session;
	private final int depth;
	private final LoadListener callback;

	SynchronizedLoadCallback(LoadOperation owner,
			Reference reference, ExecutionContext client,
			Transaction session, int depth, LoadListener callback) {
		super();
		this.owner = owner;
		this.reference = reference;
		this.client = client;
		this.session = session;
		this.depth = depth;
		this.callback = callback;
	}


	/**
	 * The synchronised node and the sync result are not used; the value is read again from the
	 * session, so the listener sees whatever the sync stored.
	 */
	@Override
	public void onSynchronized(final Object node,
			final SynchronizationResult syncResult) {

		// re-eval
		LoadOperation.invokeLoadDepth(owner, client, session, depth, true,
				callback, reference);
	}

	@Override
	public void onUnauthorized(final Authorization syncRequest,
			final String reason) {
		// Passes on the authorization request, so the top-level callback can report that a sync is
		// required.
		callback.onSyncRequired(syncRequest, reason);
	}

	@Override
	public void onFailure(final Throwable failure) {
		callback.onFailure(failure);
	}

	/**
	 * The undefined reference is dropped, since onMissing takes no argument.
	 */
	@Override
	public void onUndefined(final Reference<?> ref) {
		callback.onMissing();
	}

}
