/*
 * Runnable that ThreadRunner.execute submits: the worker records its own thread, counts down the
 * shared latch, then runs the wrapped task.
 */
package concurrent.pool;

import java.util.concurrent.CountDownLatch;

class RunTask implements Runnable {

    final ThreadRunner owner;
    private final CountDownLatch latch;
    private final Runnable task;
    /**
     * Written by the worker before countDown and read by ThreadRunner.execute after its await
     * returns.
     */
    volatile Thread thread;

    RunTask(ThreadRunner owner, CountDownLatch synchronizer, Runnable task) {
        this.owner = owner;
        this.latch = synchronizer;
        this.task = task;
    }

    @Override
    public void run() {
        thread = Thread.currentThread();
        latch.countDown();
        task.run();
    }
}
