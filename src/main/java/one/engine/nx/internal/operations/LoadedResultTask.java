/*
 * Runs on the client to finish a load that produced a reference. It checks in the session whether
 * the loaded node exists and reports an UndefinedResult if it does not, otherwise a LoadedResult;
 * both carry the same reference.
 */
package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import base.context.ExecutionContext;
import base.runtime.Transaction;
import ad.results.LoadedResult;
import ad.results.UndefinedResult;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;

import one.core.nodes.OneTypedReference;

class LoadedResultTask implements Runnable {
	
	final LoadResultCallback parent;


	LoadedResultTask(LoadResultCallback parent, Reference reference,
			OneTypedReference loaded, Transaction session, ExecutionContext client) {
		super();
		this.parent = parent;
		this.reference = reference;
		this.loaded = loaded;
		this.session = session;
		this.client = client;
	}

	private final Reference reference;
	private final OneTypedReference loaded;
	private final Transaction session;
	private final ExecutionContext client;
	

	@Override
	public void run() {

		// The check runs when the task runs, not when the node was read, so it sees the session
		// state as it is at that later point.
		final boolean exists = (Boolean) Nodes
				.contains()
				.of(loaded).build()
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
