/*
 * SimpleLock over a ReentrantLock: the holding thread may lock again, and each lock needs a
 * matching unlock from that thread.
 */
package concurrent.pool;

import ad.concurrent.SimpleLock;

import java.util.concurrent.locks.ReentrantLock;

class ReentrantLockWrapper implements SimpleLock {

    final PoolFactory owner;
    private final ReentrantLock lock;

    ReentrantLockWrapper(PoolFactory owner) {
        this.owner = owner;
        lock = new ReentrantLock();
    }

    @Override
    public void lock() {
        lock.lock();
    }

    /**
     * Throws IllegalMonitorStateException if the calling thread does not hold the lock.
     */
    @Override
    public void unlock() {
        lock.unlock();
    }

    @Override
    public boolean isHeldByCurrent() {
        return lock.isHeldByCurrentThread();
    }

}
