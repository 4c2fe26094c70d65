package engine.connection;

/**
 * Told once queued messages have been sent and answered, or why not.
 */
public interface SendCallback {

    void onSuccess();

    /**
     * Receives why the queued messages were not all sent or answered.
     */
    void onFailure(Throwable t);

}
