/*
 * Carries a server error back to the operation that sent the message: hasFailed returns true, and
 * both getError and apply hand over the same stored throwable unchanged.
 */
package nx.remote.messages.v01;

import app.sync.statement.StatementCallback;
import nx.remote.messages.AuthorizedRemoteResponse;

/**
 * The server failed to carry out the message; the error goes to the operation's onError.
 */
public class FailureResponseData implements AuthorizedRemoteResponse {

    private static final long serialVersionUID = 1L;

    private final Throwable error;

    public FailureResponseData(final Throwable error) {
        this.error = error;
    }

    @Override
    public boolean hasFailed() {
        return true;
    }

    @Override
    public Throwable getError() {
        return error;
    }

    @Override
    public void apply(final StatementCallback callback) {
        callback.onError(error);
    }

    @Override
    public String toString() {
        return "FailureResponse [" + error + "]";
    }

}
