package syncengine.pull;

import app.sync.callbacks.NodeCallback;
import nx.core.Addressable;
import nx.sync.internal.syncworker.pull.operations.RequestNewVersionBatch;
import nx.sync.internal.syncworker.pull.operations.ResolveNodeBatch;
import sync.cache.FetchListener;

/**
 * Makes the listeners that turn the handler's answers to a batch into operations of the pull.
 */
public class PullListeners {

	final PullContext context;

	PullListeners(final PullContext context) {
		this.context = context;
	}

	/**
	 * Each batch gets its own listener, so every answer is queued against the batch it belongs to.
	 */
	public FetchListener createListener(final RequestNewVersionBatch batch) {
		return new VersionsListener(context, batch);
	}

	/**
	 * Like createListener, but for resolving a node; the callback is bound to this one batch.
	 */
	public NodeCallback<Addressable> createCallback(final ResolveNodeBatch batch) {
		return new ResolveListener(context, batch);
	}

}
