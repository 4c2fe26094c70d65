package app.sync.statement;

import nx.sync.SyncResult;

/**
 * Receives a sync result with a message, or an error.
 */
public interface StatementCallback {
    void onError(Throwable error);

    void handleResult(SyncResult result, String message);
}
