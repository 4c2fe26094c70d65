/*
 * Reports that the server refused a message for its sender, keeping the Authorization reason and a
 * text. It is both an UnauthorizedRequestResponse and an AuthorizedRemoteResponse, so it can
 * answer authorized node messages too.
 */
package nx.remote.messages.v01;

import app.sync.statement.StatementCallback;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.nodes.v01.AuthorizationException;
import nx.sync.Authorization;

/**
 * The server refused the message for its sender.
 */
public class UnauthorizedRequestResponseData implements UnauthorizedRequestResponse,
        AuthorizedRemoteResponse {

    private static final long serialVersionUID = 1L;

    public final Authorization cause;

    public final String message;

    public UnauthorizedRequestResponseData(final Authorization cause, final String message) {
        this.cause = cause;
        this.message = message;
    }

    @Override
    public boolean hasFailed() {
        return true;
    }

    @Override
    public Throwable getError() {
        // Builds a new AuthorizationException from the same reason and text on each call.
        return new AuthorizationException(cause, message);
    }

    @Override
    public void apply(final StatementCallback callback) {
        // Goes to onFailure rather than onError, passing the reason and text unchanged.
        callback.onFailure(cause, message);
    }

    @Override
    public String toString() {
        return "UnauthorizedRequestResponse [" + cause + ": " + message + "]";
    }

}
