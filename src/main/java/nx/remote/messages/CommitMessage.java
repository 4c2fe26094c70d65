package nx.remote.messages;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Commits a version onto the server, given relative to a version the client knows.
 */
public interface CommitMessage extends AuthorizedRemoteNetworkMessage {

    ChainedVersionData getAddress();

    /**
     * The version the commit is relative to; getAddress is the version being committed.
     */
    RelativeVersionData getData();

    /**
     * True if later writes to the node must wait until this commit is answered.
     */
    boolean isBlocking();

}
