/*
 * Wraps another connection: before each batch it stamps its identity onto every authorized network
 * message that still carries the default authorization, then passes the same list and callback on.
 * Shutdown goes straight through to the wrapped connection.
 */
package nx.remote;

import java.util.List;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;
import nx.auth.Authorizations;
import nx.auth.Identity;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Puts its identity into the authorized messages created with the default one, then sends them on.
 */
class AuthorizedConnection implements StoppableConnection {

    private final Identity identity;

    private final StoppableConnection connection;

    AuthorizedConnection(final Identity identity, final StoppableConnection connection) {
        this.identity = identity;
        this.connection = connection;
    }

    @Override
    public void send(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
        for (final RemoteMessage message : messages) {
            // The test is by reference, so only the exact DEFAULT instance is replaced; messages
            // of other types or with another authorization go unchanged. The messages are changed
            // in place, so the caller's objects carry the identity afterwards.
            if (message instanceof AuthorizedRemoteNetworkMessage
                    && ((AuthorizedRemoteNetworkMessage) message).getAuthorization() == Authorizations.DEFAULT) {
                ((AuthorizedRemoteNetworkMessage) message).setAuthorization(identity);
            }
        }
        connection.send(messages, callback);
    }

    @Override
    public void shutdown(final ShutdownCallback callback) {
        connection.shutdown(callback);
    }

}
