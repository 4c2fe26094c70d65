package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.SyncHandler;
import nx.auth.Identity;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.RemoteResponse;

/**
 * Takes back the newest versions of a node until as many remain as the given count, its root
 * version counted; 0 takes back every version.
 */
public class ClearVersionsMessageData extends AuthorizedMessageData {

    private static final long serialVersionUID = 1L;

    /**
     * The number of versions to keep, root included. For example, 3 keeps the root and the two
     * versions after it, and 0 clears all.
     */
    private final int newMinimumVersion;

    public ClearVersionsMessageData(final Identity authorization, final Reference<?> node,
            final int newMinimumVersion) {
        super(node, authorization);
        this.newMinimumVersion = newMinimumVersion;
    }

    @Override
    public boolean requiresOrdering() {
        return true;
    }

    @Override
    public void process(final SyncHandler target, final ValueCallback<RemoteResponse> callback) {
        target.publishAt(getNode(), newMinimumVersion, new ClearVersionsResponder(callback));
    }

    @Override
    public String toString() {
        return "ClearVersionsMessage [" + getNode() + " below " + newMinimumVersion + "]";
    }

}
