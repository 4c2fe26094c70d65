package app.sync.callbacks;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.LightTreeNode;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.statement.ErrorCallback;

/**
 * Used by SyncHandler.node; results arrive as either a node or a reference.
 */
public interface NodeCallback<T> extends ErrorCallback {

    public void onNode(LightTreeNode<VersionedNode> node);

    public void onReference(Reference<?> node);

}
