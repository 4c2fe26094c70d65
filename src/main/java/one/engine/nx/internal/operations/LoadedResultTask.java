package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import ad.client.Client;
import ad.engine.Engine;
import ad.results.LoadedResult;
import ad.results.UndefinedResult;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;

import one.core.nodes.OneTypedReference;

class LoadedResultTask implements Runnable {
	
	final LoadResultCallback parent;


	LoadedResultTask(LoadResultCallback parent, Reference reference,
			OneTypedReference loaded, Engine session, Client client) {
		super();
		this.parent = parent;
		this.reference = reference;
		this.loaded = loaded;
		this.session = session;
		this.client = client;
	}

	private final Reference reference;
	private final OneTypedReference loaded;
	private final Engine session;
	private final Client client;
	

	/**
	 * Existence is checked when the task runs on the client, not when loading finished. An absent
	 * node yields UndefinedResult with the same reference instead of LoadedResult.
	 */
	@Override
	public void run() {

		final boolean exists = (Boolean) Nodes
				.exists()
				.of(loaded).query()
				.evaluate(session);

		if (!exists) {

			((ResultCallback) parent.owner.callback)
					.onResult(new UndefinedResult<OneTypedReference>(
							client, loaded));
		} else {
			((ResultCallback) parent.owner.callback)
					.onResult(new LoadedResult<OneTypedReference>(
							client, loaded));
		}

	}
}
