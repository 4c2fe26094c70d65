/*
 * Pairs an endpoint with a remote session and acts as that endpoint: execute passes its completion
 * callback to the wrapped endpoint unchanged.
 */
package engine.nodes;

import ad.remote.CompletionCallback;
import nx.remote.Endpoint;
import nx.remote.RemoteSession;

/**
 * An endpoint used within a session.
 */
public class SessionEndpoint implements Endpoint {

    private final Endpoint node;

    private final RemoteSession session;

    public SessionEndpoint(final Endpoint node, final RemoteSession session) {
        this.node = node;
        this.session = session;
    }

    @Override
    public void execute(final CompletionCallback callback) {
        node.execute(callback);
    }

}
