package nx.remote.messages;

import nx.auth.Identity;
import nx.core.Addressable;

/**
 * A node message sent for an identity; the connection that sends it sets the identity.
 */
public interface AuthorizedRemoteNetworkMessage extends RemoteNetworkMessage {

    /**
     * True for writes, which must not overtake a blocking commit on the same node.
     */
    boolean requiresOrdering();

    Addressable getNode();

    Identity getAuthorization();

    /**
     * AuthorizedConnection calls this to replace Authorizations.DEFAULT before sending, changing
     * the message in place.
     */
    void setAuthorization(Identity authorization);

}
