package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import ad.client.Client;
import ad.engine.Engine;
import ad.results.LoadedResult;

import nx.core.nodes.v01.Reference;
import nx.sync.SyncRequest;

import one.core.nodes.OneTypedReference;

/**
 * Receives the outcome of the top-level load. Every path except the unverified shortcut in
 * onLoaded is moved onto the client through runOnClient.
 */
class LoadResultCallback implements LoadListener {
	
	LoadResultCallback(LoadOperation owner, Reference reference,
			Engine session, Client client) {
		super();
		this.owner = owner;
		this.reference = reference;
		this.session = session;
		this.client = client;
	}

	final LoadOperation owner;
	private final Reference reference;
	private final Engine session;
	private final Client client;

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
		if (!owner.alwaysVerify && !synchronizedRead && session.getStatus().hasErrors()) {
			((ResultCallback) owner.callback).onResult(new LoadedResult<OneTypedReference>(client,
					loaded));
		} else {			

			Operations.runOnClient(client, new LoadedResultTask(this, reference, loaded, session, client));
		}

	}

	@Override
	public void onMissing() {

		Operations.runOnClient(client, new ReferenceResultTask(this, client, reference));
	}

	@Override
	public void onSyncRequired(final SyncRequest syncRequest,
			final String reason) {
		Operations.runOnClient(client, new SyncRequiredTask(this, client, syncRequest, reason));
	}

	@Override
	public void onFailure(final Throwable e) {
		Operations.runOnClient(client, new LoadFailureTask(this, e));
	}
	
}
