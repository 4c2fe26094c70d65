package ad.concurrent;

/**
 * Runs tasks once after a delay or repeatedly at a fixed rate.
 */
public interface TimerProvider {

    TimerHandle schedule(int delayInMS, Runnable task);

    /**
     * Both times are in milliseconds; the first run comes after initialDelayInMS.
     */
    TimerHandle scheduleAtFixedRate(int initialDelayInMS, int intervalInMS, Runnable task);

}
