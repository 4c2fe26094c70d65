package ad.concurrent;

/**
 * Creates executors whose threads are named after their owner.
 */
public interface ExecutorProvider {

    TaskExecutor newExecutor(Object owner);

    /**
     * Like newExecutor(owner), but with the given capacity.
     */
    TaskExecutor newExecutor(int capacity, Object owner);

}
