/*
 * Sits between a delegate handler and a node callback. Tree results are rebuilt through the
 * enclosing listener's mapper, while errors, references and failures pass through unchanged.
 */
package ad.versionlisten;

import app.sync.callbacks.NodeCallback;
import ad.versionmap.VersionMapper;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.Authorization;
import nx.sync.nodes.v01.VersionedNode;

/**
 * Maps received {@link VersionedNode} trees before passing them to the wrapped callback.
 */
class MappingNodeCallback implements NodeCallback<Addressable> {

	private final NodeCallback callback;

	MappingNodeCallback(CallbackWrappingListener outer, NodeCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	final CallbackWrappingListener outer;

	@Override
	public void onError(Throwable throwable) {
		callback.onError(throwable);
	}

	@Override
	public void onNode(TreeNode<VersionedNode> node) {
		// The mapper comes from the outer listener, and the whole subtree is mapped recursively
		// before the wrapped callback receives it.
		callback.onNode(VersionMapper.mapTree(node, outer.mapper));
	}

	@Override
	public void onReference(Reference<?> reference) {
		callback.onReference(reference);
	}

	@Override
	public void onFailure(Authorization errorType, String description) {
		callback.onFailure(errorType, description);
	}
}
