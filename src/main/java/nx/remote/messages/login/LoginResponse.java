/*
 * Carries the outcome of a login or registration back to the client, where reportTo hands it to a
 * LoginResultCallback.
 */
package nx.remote.messages.login;

import engine.callbacks.LoginResultCallback;
import nx.remote.messages.RemoteResponse;

/**
 * The session a login or registration opened, or why it was refused.
 */
public class LoginResponse implements RemoteResponse {

    private static final long serialVersionUID = 1L;

    private final String userName;

    private final String sessionId;

    private final Throwable failure;

    public LoginResponse(final String userName, final String sessionId, final Throwable failure) {
        this.userName = userName;
        this.sessionId = sessionId;
        this.failure = failure;
    }

    public void reportTo(final LoginResultCallback callback) {
        // A non-null failure decides the outcome: the callback then gets only onFailure, even if a
        // user name and session id were also set.
        if (failure != null) {
            callback.onFailure(failure);
        } else {
            callback.onSuccess(userName, sessionId);
        }
    }

}
