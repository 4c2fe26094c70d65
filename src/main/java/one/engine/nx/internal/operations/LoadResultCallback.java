package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import base.context.ExecutionContext;
import base.runtime.Transaction;
import ad.results.LoadedResult;

import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;

import one.core.nodes.OneTypedReference;

/**
 * Receives the outcome of the top-level load. Every path except the unverified shortcut in
 * onLoaded is moved onto the client through OperationRunner.schedule.
 */
class LoadResultCallback implements LoadListener {
	
	LoadResultCallback(LoadOperation owner, Reference reference,
			Transaction session, ExecutionContext client) {
		super();
		this.owner = owner;
		this.reference = reference;
		this.session = session;
		this.client = client;
	}

	final LoadOperation owner;
	private final Reference reference;
	private final Transaction session;
	private final ExecutionContext client;

	/**
	 * When the shortcut applies, the result reaches the callback on the current thread, with no
	 * client hop and no existence check.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onLoaded(final OneTypedReference loaded,
			final boolean synchronizedRead) {
		
		// If the engine reports errors and the read was not synchronized,
		// report the loaded result without checking that the node exists.
		if (!owner.enabled && !synchronizedRead && session.getStatus().hasErrors()) {
			((ResultCallback) owner.callback).onResult(new LoadedResult<OneTypedReference>(client,
					loaded));
		} else {			

			OperationRunner.schedule(client, new LoadedResultTask(this, reference, loaded, session, client));
		}

	}

	@Override
	public void onMissing() {

		OperationRunner.schedule(client, new ReferenceResultTask(this, client, reference));
	}

	@Override
	public void onSyncRequired(final Authorization syncRequest,
			final String reason) {
		OperationRunner.schedule(client, new SyncRequiredTask(this, client, syncRequest, reason));
	}

	@Override
	public void onFailure(final Throwable e) {
		OperationRunner.schedule(client, new LoadFailureTask(this, e));
	}
	
}
