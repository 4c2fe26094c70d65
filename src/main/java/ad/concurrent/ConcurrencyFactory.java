package ad.concurrent;

/**
 * Creates the executors, timers, locks, collections and flags that the library runs on.
 */
public interface ConcurrencyFactory {

    ExecutorProvider newExecutors();

    TimerProvider newTimers();

    SimpleLock newLocks();

    CollectionProvider newCollections();

    /**
     * The new flag starts with the given value.
     */
    Flag newFlag(boolean flag);

}
