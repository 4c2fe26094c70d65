package engine.wrappers;

import ad.remote.CompletionCallback;
import nx.remote.Endpoint;

/**
 * An endpoint that is only read.
 */
public class ReadOnlyEndpoint implements Endpoint {

    private final Endpoint node;

    public ReadOnlyEndpoint(final Endpoint node) {
        this.node = node;
    }

    /**
     * A read-only endpoint has no writes to send.
     */
    @Override
    public void execute(final CompletionCallback callback) {
        // Reports success at once, without calling the wrapped endpoint.
        callback.onSuccess();
    }

}
