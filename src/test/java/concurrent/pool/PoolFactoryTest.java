/*
 * Exercises the primitives that one ConcurrencyFactory hands out: task executors, timers, locks, a
 * compare-and-set flag and collections. The executor tests block their tasks on a CountDownLatch,
 * which keeps worker threads busy while the test inspects them. Those tests learn how shutdown
 * ended through the small queue that shutdownReports fills. The timer tests wait on latches with a
 * five-second cap rather than sleeping a fixed time, so a slow machine only slows them down.
 */
package concurrent.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import ad.concurrent.ConcurrencyFactory;
import ad.concurrent.Flag;
import ad.concurrent.ShutdownListener;
import ad.concurrent.SimpleLock;
import ad.concurrent.TaskExecutor;
import ad.concurrent.TimerHandle;
import io.bytes.ByteSources;

public class PoolFactoryTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own factory
     * and no state carries between tests.
     */
    private final ConcurrencyFactory factory = ByteSources.createFactory();

    /**
     * Starts shutdown and returns a queue that the listener fills with one word, shutdown or
     * error. The queue holds a single entry, so a second report would make add throw
     * IllegalStateException on the full queue.
     */
    private static BlockingQueue<String> shutdownReports(TaskExecutor executor) {
        final BlockingQueue<String> reports = new ArrayBlockingQueue<String>(1);
        executor.shutdown(new ShutdownListener() {
            @Override
            public void onShutdown() {
                reports.add("shutdown");
            }

            @Override
            public void onError(Throwable t) {
                reports.add("error");
            }
        });
        return reports;
    }

    @Test
    public void executorRunsTasksOnNamedThreadsAndShutsDown() throws Exception {
        // Asks for two threads; both tasks block on release, so they cannot share one thread while
        // the test is still submitting.
        TaskExecutor executor = factory.newExecutors().newExecutor(2, this);
        final BlockingQueue<Thread> ran = new ArrayBlockingQueue<Thread>(2);
        final CountDownLatch release = new CountDownLatch(1);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                ran.add(Thread.currentThread());
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        // The value that execute returns is compared below with the thread the task recorded, so
        // the test expects it to be that thread.
        Object first = executor.execute(task);
        Object second = executor.execute(task);
        // The latch is released only after both tasks are submitted, so neither can finish early
        // and free its thread for the other.
        release.countDown();
        assertSame(ran.poll(5, TimeUnit.SECONDS), first);
        assertSame(ran.poll(5, TimeUnit.SECONDS), second);
        assertFalse("each task reports the thread that took it", first == second);
        // The owner object passed to newExecutor, here the test itself, gives the worker thread
        // its name: this class's name.
        assertEquals(getClass().getName(), ((Thread) first).getName());
        assertEquals("shutdown", shutdownReports(executor).poll(5, TimeUnit.SECONDS));
        // A refused task may surface either as a RuntimeException or as an AssertionError, so the
        // test counts both as a refusal.
        try {
            executor.execute(task);
            fail("a shut down executor takes no task");
        } catch (AssertionError | RuntimeException expected) {
        }
    }

    @Test
    public void shutdownThatTimesOutIsReportedAsError() throws Exception {
        // The single task below blocks until release, which is only counted down after the
        // shutdown report, so shutdown cannot finish while it waits.
        TaskExecutor executor = factory.newExecutors().newExecutor(this);
        final CountDownLatch release = new CountDownLatch(1);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        BlockingQueue<String> reports = shutdownReports(executor);
        // Waits up to 15 seconds for the listener's onError, which is expected once shutdown gives
        // up on the blocked task.
        assertEquals("error", reports.poll(15, TimeUnit.SECONDS));
        // Releasing the latch afterwards lets the blocked worker end instead of waiting forever.
        release.countDown();
    }

    @Test
    public void timersRunOnceOrAtFixedRateUntilCancelled() throws Exception {
        final CountDownLatch once = new CountDownLatch(1);
        factory.newTimers().schedule(10, new Runnable() {
            @Override
            public void run() {
                once.countDown();
            }
        });
        assertTrue(once.await(5, TimeUnit.SECONDS));

        final AtomicInteger runs = new AtomicInteger();
        final CountDownLatch three = new CountDownLatch(3);
        // Initial delay 0 and period 10; the latch reaches zero on the third run.
        TimerHandle handle = factory.newTimers().scheduleAtFixedRate(0, 10, new Runnable() {
            @Override
            public void run() {
                runs.incrementAndGet();
                three.countDown();
            }
        });
        assertTrue(three.await(5, TimeUnit.SECONDS));
        handle.cancel();
        // Takes the count right after cancel; the 100 ms pause that follows is long enough for a
        // timer that kept running to add runs, so an unchanged count shows it stopped.
        int afterCancel = runs.get();
        Thread.sleep(100);
        assertEquals(afterCancel, runs.get());
    }

    @Test
    public void locksFlagsAndCollectionsWork() {
        SimpleLock lock = factory.newLocks();
        lock.lock();
        // Ownership is checked for the calling thread, and it is given up by unlock.
        assertTrue(lock.isHeldByCurrent());
        lock.unlock();
        assertFalse(lock.isHeldByCurrent());

        Flag flag = factory.newFlag(false);
        // Compare-and-set succeeds only from the expected value: the first call moves false to
        // true, and the second finds true and fails.
        assertTrue(flag.compareAndSet(false, true));
        assertFalse(flag.compareAndSet(false, true));
        assertTrue(flag.get());

        // Each collection factory takes class tokens for its elements; these checks only show that
        // the results behave as the standard interfaces require.
        Queue<String> queue = factory.newCollections().newQueue(String.class);
        queue.add("a");
        assertEquals("a", queue.poll());
        List<Integer> list = factory.newCollections().newList(Integer.class);
        list.add(1);
        Map<String, Integer> map = factory.newCollections().newMap(String.class, Integer.class);
        map.put("one", list.get(0));
        assertEquals(Integer.valueOf(1), map.get("one"));
        assertTrue(factory.newCollections().newSet(String.class).add("x"));
    }
}
