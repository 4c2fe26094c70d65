/*
 * Wraps the answer to a resolve for one reference. Every outcome first clears that reference's
 * pending mark in the release state and then goes to the delegate. Node and reference answers are
 * checked by assertion to belong to the requested reference.
 */
package sync.cache;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.Authorization;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.callbacks.NodeCallback;

class ResolveCallback<GType extends Addressable> implements
		NodeCallback<GType> {
	private final NodeCallback<GType> delegate;
	final Reference<?> reference;
	final NodeSyncer owner;

	public ResolveCallback(final NodeSyncer owner,
			final Reference<?> resolvedReference,
			final NodeCallback<GType> delegate) {
		this.owner = owner;
		this.reference = resolvedReference;
		this.delegate = delegate;
	}

	@Override
	public void onNode(final TreeNode<VersionedNode> node) {
		assert nx.core.Nodes.reference(node.getValue()
				.getNode()).equals(reference);
		// Clearing before delegating lets the delegate call NodeSyncer.resolve again for the same
		// reference without tripping its pending assertion.
		release();
		delegate.onNode(node);
	}

	private void release() {
		owner.syncWorker.getReleaseState().clearPending(
				reference);
	}

	@Override
	public void onError(final Throwable thr) {
		release();
		delegate.onError(thr);
	}

	@Override
	public void onReference(final Reference<?> undefined) {
		assert undefined != null : "Communicated undefined node cannot be <null>";
		assert undefined.equals(reference);
		release();
		delegate.onReference(undefined);
	}

	@Override
	public void onFailure(final Authorization reason,
			final String message) {
		release();
		delegate.onFailure(reason, message);
	}

}
