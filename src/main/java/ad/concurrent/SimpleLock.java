package ad.concurrent;

/**
 * A reentrant lock.
 */
public interface SimpleLock {

    void lock();

    /**
     * The lock is reentrant, so each lock call needs its own unlock.
     */
    void unlock();

    boolean isHeldByCurrent();

}
