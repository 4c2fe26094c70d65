/*
 * Asks the server for a node's versions after the one the client already knows; process passes the
 * node and that known reference to the sync handler's publishReference, and a PullResponder builds
 * the answer.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.SyncHandler;
import nx.auth.Identity;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.RemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Asks for the versions of a node that came after the one the client has.
 */
public class PullVersionsMessageData extends AuthorizedMessageData {

    private static final long serialVersionUID = 1L;

    private final Reference<ChainedVersionData> known;

    public PullVersionsMessageData(final Addressable node, final Reference<ChainedVersionData> known,
            final Identity authorization) {
        super(node, authorization);
        this.known = known;
    }

    /**
     * Returning false lets this read go out without waiting behind a blocking commit on the same
     * node.
     */
    @Override
    public boolean requiresOrdering() {
        return false;
    }

    @Override
    public void process(final SyncHandler target, final ValueCallback<RemoteResponse> callback) {
        target.publishReference(getNode(), known, new PullResponder(callback));
    }

    @Override
    public String toString() {
        return "PullVersionsMessage [" + getNode() + " after " + known + "]";
    }

}
