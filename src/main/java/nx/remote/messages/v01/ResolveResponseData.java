/*
 * Replays a resolve answer on the client by calling the NodeCallback of the operation that made
 * the request.
 */
package nx.remote.messages.v01;

import app.sync.callbacks.NodeCallback;
import app.sync.statement.StatementCallback;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;

/**
 * The versioned tree of a resolved node, or, where the server gave none, a reference to it.
 */
public class ResolveResponseData extends SucceededResponseData {

    private static final long serialVersionUID = 1L;

    private final TreeNode<VersionedNode> node;

    private final Reference<?> reference;

    public ResolveResponseData(final TreeNode<VersionedNode> node, final Reference<?> reference) {
        this.node = node;
        this.reference = reference;
    }

    @Override
    public void apply(final StatementCallback callback) {
        // The callback must be a NodeCallback, otherwise this cast throws ClassCastException.
        final NodeCallback<?> nodeCallback = (NodeCallback<?>) callback;
        // A non-null tree wins; only when it is null does the callback get onReference, which then
        // receives null if neither was set.
        if (node != null) {
            nodeCallback.onNode(node);
        } else {
            nodeCallback.onReference(reference);
        }
    }

}
