/*
 * Pairs an outgoing authorized message with the statement callback for its answer, both fixed at
 * construction. WrappedConnection queues these items and sends their messages in batches.
 */
package nx.remote.internal.wrapper;

import app.sync.statement.StatementCallback;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;

public class CacheItem {
    private final AuthorizedRemoteNetworkMessage message;

    private final StatementCallback callback;

    public AuthorizedRemoteNetworkMessage getMessage() {
        return message;
    }

    public StatementCallback getCallback() {
        return callback;
    }

    public CacheItem(final AuthorizedRemoteNetworkMessage message,
            final StatementCallback callback) {
        this.message = message;
        this.callback = callback;
    }

    @Override
    public String toString() {
        return "CacheItem [message=" + message + ", callback=" + callback + "]";
    }

}
