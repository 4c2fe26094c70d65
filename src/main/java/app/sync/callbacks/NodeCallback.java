package app.sync.callbacks;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.statement.StatementCallback;

/**
 * Used by SyncHandler.subscribe; results arrive as either a node or a reference.
 */
public interface NodeCallback<T> extends StatementCallback {

    public void onNode(TreeNode<VersionedNode> node);

    public void onReference(Reference<?> node);

}
