package lib.rpc;

import lib.serialization.SerializationProtocol;
import nx.auth.Identity;

/**
 * What a message router needs to reach a server: clients, the serialization both sides use, how
 * many connections to keep, and the identity messages are sent for.
 */
public class ConnectionProvider {

    /**
     * Fixed at construction; each getter returns the object it was given.
     */
    private final ClientFactory clientFactory;

    private final SerializationProtocol serialization;

    /**
     * Used as given; no range is checked here.
     */
    private final int maxConnections;

    /**
     * The identity that messages sent through this provider are sent for.
     */
    private final Identity authorization;

    public ConnectionProvider(final ClientFactory clientFactory,
            final SerializationProtocol serialization, final int maxConnections,
            final Identity authorization) {
        this.clientFactory = clientFactory;
        this.serialization = serialization;
        this.maxConnections = maxConnections;
        this.authorization = authorization;
    }

    public ClientFactory getClientFactory() {
        return clientFactory;
    }

    public SerializationProtocol getSerialization() {
        return serialization;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    public Identity getAuthorization() {
        return authorization;
    }

}
