/*
 * Sends a new version of a node together with the version it is based on; on the server, process
 * hands both to the sync handler's publishChained, and a CommitResponder turns the result into the
 * commit response. Because isBlocking and requiresOrdering both return true, later writes to the
 * same node are kept behind this commit until it is answered.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.SyncHandler;
import nx.auth.Identity;
import nx.remote.messages.CommitMessage;
import nx.remote.messages.RemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Commits a version of a node; later writes to the node wait for its answer.
 */
public class CommitMessageData extends AuthorizedMessageData implements CommitMessage {

    private static final long serialVersionUID = 1L;

    private final ChainedVersionData version;

    private final RelativeVersionData basedOn;

    public CommitMessageData(final ChainedVersionData version, final RelativeVersionData basedOn,
            final Identity authorization) {
        // The target node is taken from the version, so version must not be null here.
        super(version.getNode(), authorization);
        this.version = version;
        this.basedOn = basedOn;
    }

    @Override
    public ChainedVersionData getAddress() {
        return version;
    }

    @Override
    public RelativeVersionData getData() {
        return basedOn;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public boolean requiresOrdering() {
        return true;
    }

    @Override
    public void process(final SyncHandler target, final ValueCallback<RemoteResponse> callback) {
        target.publishChained(version, basedOn, new CommitResponder(callback));
    }

    @Override
    public String toString() {
        return "CommitMessage [" + version + " based on " + basedOn + "]";
    }

}
