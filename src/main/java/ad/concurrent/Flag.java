package ad.concurrent;

/**
 * A boolean that threads can share.
 */
public interface Flag {

    void set(boolean value);

    boolean get();

    /**
     * Sets update only if the value equals expected; returns whether it did.
     */
    boolean compareAndSet(boolean expected, boolean update);

}
