package engine.wrappers;

import nx.remote.Endpoint;

/**
 * An endpoint seen at a given version.
 */
public class VersionedEndpoint implements Endpoint {

    private final Endpoint node;

    private final int version;

    public VersionedEndpoint(final Endpoint node, final int version) {
        this.node = node;
        this.version = version;
    }

}
