/*
 * Binds an endpoint to a local identity and runs execute by handing the caller's callback,
 * unchanged, to that endpoint.
 */
package engine.wrappers;

import ad.remote.CompletionCallback;
import engine.nodes.AuthorizedNode;
import engine.remote.AuthorizedLocalIdentity;
import nx.remote.Endpoint;

/**
 * An endpoint bound to the local identity it is used for.
 */
public class AuthorizedEndpoint implements AuthorizedNode, Endpoint {

    private final AuthorizedLocalIdentity identity;

    private final Endpoint node;

    public AuthorizedEndpoint(final AuthorizedLocalIdentity identity, final Endpoint node) {
        this.identity = identity;
        this.node = node;
    }

    @Override
    public void execute(final CompletionCallback callback) {
        // The wrapped endpoint reports completion on the same callback.
        node.execute(callback);
    }

}
