/*
 * Wraps what the sync handler resolves into a ResolveResponseData: onNode fills only the tree and
 * onReference only the reference, so the client side tells them apart by which one is null.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.NodeCallback;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.RemoteResponse;
import nx.sync.nodes.v01.VersionedNode;

class ResolveResponder extends Responder implements NodeCallback<Addressable> {

    ResolveResponder(final ValueCallback<RemoteResponse> callback) {
        super(callback);
    }

    @Override
    public void onNode(final TreeNode<VersionedNode> node) {
        callback.onSuccess(new ResolveResponseData(node, null));
    }

    @Override
    public void onReference(final Reference<?> node) {
        callback.onSuccess(new ResolveResponseData(null, node));
    }

}
