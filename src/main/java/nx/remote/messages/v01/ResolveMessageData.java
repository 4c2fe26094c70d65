/*
 * Asks the server for the versioned tree of a node by subscribing to it on the sync handler; a
 * ResolveResponder turns the answer into a ResolveResponseData holding either the tree or a
 * reference.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.SyncHandler;
import nx.auth.Identity;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.RemoteResponse;

/**
 * Asks for the versioned tree of a node.
 */
public class ResolveMessageData extends AuthorizedMessageData {

    private static final long serialVersionUID = 1L;

    /**
     * Kept besides the node in the base class because subscribe needs it typed as a Reference.
     */
    private final Reference<? extends Addressable> node;

    public ResolveMessageData(final Reference<? extends Addressable> node, final Identity authorization) {
        super(node, authorization);
        this.node = node;
    }

    @Override
    public boolean requiresOrdering() {
        return false;
    }

    @Override
    public void process(final SyncHandler target, final ValueCallback<RemoteResponse> callback) {
        target.subscribe(node, new ResolveResponder(callback));
    }

    @Override
    public String toString() {
        return "ResolveMessage [" + node + "]";
    }

}
