package ad.concurrent;

/**
 * Handle of a scheduled task; cancel stops runs not yet started.
 */
public interface TimerHandle {

    /**
     * A run that has already started is left to finish.
     */
    void cancel();

}
