/*
 * Pairs an endpoint with a version number, and forwards execute to the endpoint with the caller's
 * callback.
 */
package engine.wrappers;

import ad.remote.CompletionCallback;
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

    @Override
    public void execute(final CompletionCallback callback) {
        node.execute(callback);
    }

}
