/*
 * Base for node messages carried out for an identity: it keeps one node, returned both as target
 * and as node, and an identity that can be replaced after construction.
 */
package nx.remote.messages.v01;

import nx.auth.Identity;
import nx.core.Addressable;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;

/**
 * Holds the node a message is about and the identity it is sent for.
 */
abstract class AuthorizedMessageData implements AuthorizedRemoteNetworkMessage {

    private static final long serialVersionUID = 1L;

    private final Addressable node;

    /**
     * Not final, so the connection that sends the message can set the identity after it is built,
     * through setAuthorization.
     */
    private Identity authorization;

    AuthorizedMessageData(final Addressable node, final Identity authorization) {
        this.node = node;
        this.authorization = authorization;
    }

    @Override
    public Addressable getTarget() {
        return node;
    }

    @Override
    public Addressable getNode() {
        return node;
    }

    @Override
    public Identity getAuthorization() {
        return authorization;
    }

    @Override
    public void setAuthorization(final Identity authorization) {
        this.authorization = authorization;
    }

}
