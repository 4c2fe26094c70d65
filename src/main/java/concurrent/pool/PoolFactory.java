/*
 * Entry point for the concurrency services: executors, timers, locks, collections and flags, each
 * new object keeping a reference back to this factory. Executors get their threads from
 * createPool, which builds a fixed-size ThreadPoolExecutor over an unbounded queue. The thread
 * factory depends on whether the VM reports itself as Dalvik. A RejectedHandler turns rejected
 * tasks into RuntimeExceptions.
 */
package concurrent.pool;

import ad.concurrent.CollectionProvider;
import ad.concurrent.ConcurrencyFactory;
import ad.concurrent.ExecutorProvider;
import ad.concurrent.Flag;
import ad.concurrent.SimpleLock;
import ad.concurrent.TimerProvider;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PoolFactory implements ConcurrencyFactory {

    /**
     * Cached result of detectAndroid; null until the first check.
     */
    private static Boolean isAndroid = null;

    private static boolean detectAndroid() {

        if (isAndroid != null) {
            return isAndroid;
        }

        // Read only on the first call; every later call returns the cached Boolean.
        String vmName = System.getProperty("java.vm.name");
        isAndroid = vmName.equalsIgnoreCase("Dalvik");
        return isAndroid;
    }

    @Override
    public ExecutorProvider newExecutors() {
        return new ExecutorFactory(this);
    }

    @Override
    public TimerProvider newTimers() {
        return new TimerFactory(this);
    }

    @Override
    public SimpleLock newLocks() {
        return new ReentrantLockWrapper(this);
    }

    @Override
    public CollectionProvider newCollections() {
        return new CollectionFactory(this);
    }

    static ExecutorService newPool(int capacity, Object owner) {
        return createPool(capacity, owner);
    }

    /**
     * Core and maximum size are both capacity, so the pool never grows past it. Because the
     * LinkedBlockingQueue is unbounded, extra tasks wait rather than being rejected, and rejection
     * comes after shutdown. The 50 ms keep-alive only affects threads beyond the core size, and
     * there are none. A capacity below 1 makes ThreadPoolExecutor throw IllegalArgumentException.
     */
    private static ExecutorService createPool(int capacity, Object owner) {
        BlockingQueue<Runnable> executionQueue = new LinkedBlockingQueue<>();
        // owner must be non-null because its class name is read here, and every thread of the pool
        // gets that same name.
        String threadOwner = owner.getClass().getName();
        ThreadFactory factory;
        // On Dalvik threads are created with an explicit stack size.
        if (detectAndroid() == false) {
            factory = plainThreadFactory(threadOwner);
        } else {
            factory = namedThreadFactory(threadOwner);
        }
        RejectedHandler rejectionHandler = new RejectedHandler(threadOwner);
        return new ThreadPoolExecutor(capacity, capacity,
                50L, TimeUnit.MILLISECONDS,
                executionQueue,
                factory,
                rejectionHandler);
    }

    private static ThreadFactory namedThreadFactory(String threadOwner) {
        return new NamedThreadFactory(threadOwner);
    }

    private static ThreadFactory plainThreadFactory(String threadOwner) {
        return new PlainThreadFactory(threadOwner);
    }


    @Override
    public Flag newFlag(boolean flag) {
        return new AtomicFlag(this, flag);
    }

}
