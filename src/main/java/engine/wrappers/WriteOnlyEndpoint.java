/*
 * Wraps one endpoint and forwards execute to it with the caller's callback.
 */
package engine.wrappers;

import ad.remote.CompletionCallback;
import nx.remote.Endpoint;

/**
 * An endpoint that is only written.
 */
public class WriteOnlyEndpoint implements Endpoint {

    private final Endpoint node;

    public WriteOnlyEndpoint(final Endpoint node) {
        this.node = node;
    }

    @Override
    public void execute(final CompletionCallback callback) {
        node.execute(callback);
    }

}
