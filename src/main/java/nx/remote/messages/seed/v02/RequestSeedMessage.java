package nx.remote.messages.seed.v02;

import nx.remote.messages.seed.SeedMessage;

/**
 * Asks for a new seed node for a user.
 */
public class RequestSeedMessage implements SeedMessage {

    private static final long serialVersionUID = 1L;

    /**
     * The only field; the request carries no password or session.
     */
    public final String userName;

    public RequestSeedMessage(final String userName) {
        this.userName = userName;
    }

}
