package engine.callbacks;

/**
 * Told the session a login or registration opened, or why it was refused.
 */
public interface LoginResultCallback {

    /**
     * Called when the session is open, with the user name and the session id it got.
     */
    void onSuccess(String userName, String sessionId);

    void onFailure(Throwable t);

}
