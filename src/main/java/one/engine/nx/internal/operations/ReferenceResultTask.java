/*
 * Reports a missing node to the operation's callback as an UndefinedResult that holds a new
 * reference built from the requested URI.
 */
package one.engine.nx.internal.operations;

import ad.callbacks.ResultCallback;
import base.context.ExecutionContext;
import ad.results.UndefinedResult;

import nx.core.nodes.v01.Reference;

import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.ReferenceData;

class ReferenceResultTask implements Runnable {
	

	ReferenceResultTask(LoadResultCallback parent, ExecutionContext client,
			Reference reference) {
		super();
		this.parent = parent;
		this.client = client;
		this.reference = reference;
	}

	final LoadResultCallback parent;

	private final ExecutionContext client;
	private final Reference reference;

	/**
	 * Uses the stored request reference, because a missing node has no loaded reference to pass
	 * on.
	 */
	@Override
	public void run() {

		((ResultCallback) parent.owner.callback).onResult(new UndefinedResult<OneTypedReference>(client,
				new ReferenceData(reference.getUri())));

	}
}
