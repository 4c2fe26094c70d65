package engine.wrappers;

import nx.remote.Endpoint;

/**
 * An endpoint that is only read.
 */
public class ReadOnlyEndpoint implements Endpoint {

    private final Endpoint node;

    public ReadOnlyEndpoint(final Endpoint node) {
        this.node = node;
    }

}
