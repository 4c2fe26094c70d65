package ad.concurrent;

/**
 * Told once a shutdown has completed or failed.
 */
public interface ShutdownListener {

    void onShutdown();

    /**
     * Called instead of onShutdown when the shutdown fails.
     */
    void onError(Throwable t);

}
