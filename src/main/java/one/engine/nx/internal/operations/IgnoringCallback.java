/*
 * Completion callback for the write-only remote execution that starts alongside a synchronising
 * load. Success and failure are both dropped.
 */
package one.engine.nx.internal.operations;

import ad.remote.CompletionCallback;

class IgnoringCallback extends CompletionCallback {

	IgnoringCallback(LoadOperation owner) {
		super();
		this.owner = owner;
	}

	final LoadOperation owner;

	@Override
	public void onSuccess() {
		// do nothing
	}

	@Override
	public void onFailure(final Throwable e) {
		// do nothing
	}

}
