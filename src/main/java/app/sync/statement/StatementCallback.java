/*
 * Reports either a thrown error or an authorization failure with a message.
 */
package app.sync.statement;

import nx.sync.Authorization;

public interface StatementCallback {
    void onError(Throwable error);

    void onFailure(Authorization reason, String message);
}
