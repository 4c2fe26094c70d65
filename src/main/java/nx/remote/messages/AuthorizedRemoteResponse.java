package nx.remote.messages;

import app.sync.statement.StatementCallback;

/**
 * The answer to an authorized node message; it applies itself to the callback of the operation
 * that sent the message.
 */
public interface AuthorizedRemoteResponse extends RemoteResponse {

    boolean hasFailed();

    Throwable getError();

    /**
     * Implementations cast the callback to the listener type their operation uses.
     */
    void apply(StatementCallback callback);

}
