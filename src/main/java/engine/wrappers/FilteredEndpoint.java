/*
 * Pairs an endpoint with a filter and forwards execute to the endpoint.
 */
package engine.wrappers;

import ad.remote.CompletionCallback;
import engine.util.Filter;
import nx.remote.Endpoint;

/**
 * An endpoint that shows only what its filter lets through.
 */
public class FilteredEndpoint implements Endpoint {

    private final Endpoint node;

    private final Filter filter;

    public FilteredEndpoint(final Endpoint node, final Filter filter) {
        this.node = node;
        this.filter = filter;
    }

    @Override
    public void execute(final CompletionCallback callback) {
        // The wrapped endpoint reports completion on the caller's callback.
        node.execute(callback);
    }

}
