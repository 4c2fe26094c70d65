package ad.concurrent;

/**
 * Runs tasks on its own threads until shut down.
 */
public interface TaskExecutor {

    /**
     * Returns the handle of the thread that runs the task.
     */
    Object execute(Runnable task);

    /**
     * The listener is told once the shutdown has completed or failed.
     */
    void shutdown(ShutdownListener listener);

    Object getThread();

}
