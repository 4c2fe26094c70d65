package engine.wrappers;

import nx.remote.Endpoint;

/**
 * An endpoint that is only written.
 */
public class WriteOnlyEndpoint implements Endpoint {

    private final Endpoint node;

    public WriteOnlyEndpoint(final Endpoint node) {
        this.node = node;
    }

}
