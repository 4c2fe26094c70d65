/*
 * Turns each of the handler's four outcomes for a resolve batch into a pull operation and gives it
 * to the context, which queues it and lets the sync worker go on. A node becomes a response that
 * carries the tree, an error keeps its throwable, and an authorization failure keeps both the
 * reason and the message.
 */
package syncengine.pull;

import app.sync.callbacks.NodeCallback;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.Authorization;
import nx.sync.internal.syncworker.pull.operations.FailedNodeOperation;
import nx.sync.internal.syncworker.pull.operations.FailedPullOperation;
import nx.sync.internal.syncworker.pull.operations.ResolveNodeBatch;
import nx.sync.internal.syncworker.pull.operations.ResolveNodeOperation;
import nx.sync.internal.syncworker.pull.operations.ResolveResponseOperation;
import nx.sync.internal.syncworker.pull.operations.ResolvedNodeOperation;
import nx.sync.nodes.v01.VersionedNode;

/**
 * Receives the node resolved for a batch, or the reference of a node the handler does not hold.
 */
class ResolveListener implements NodeCallback<Addressable> {

	final PullContext context;

	private final ResolveNodeBatch batch;

	ResolveListener(final PullContext context, final ResolveNodeBatch batch) {
		this.context = context;
		this.batch = batch;
	}

	@Override
	public void onNode(final TreeNode<VersionedNode> node) {
		context.receive(batch, new ResolveResponseOperation(batch, node));
	}

	@Override
	public void onReference(final Reference<?> node) {
		// The reference received is not kept; the operation is built from the batch alone.
		context.receive(batch, new ResolvedNodeOperation(batch));
	}

	@Override
	public void onError(final Throwable error) {
		context.receive(batch, new FailedPullOperation<ResolveNodeOperation>(batch, error));
	}

	@Override
	public void onFailure(final Authorization reason, final String message) {
		context.receive(batch, new FailedNodeOperation<ResolveNodeOperation>(batch, reason, message));
	}

}
