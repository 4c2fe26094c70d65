/*
 * TaskExecutor over an ExecutorService. execute wraps the task in a RunTask, submits it and waits
 * briefly for the worker to start so it can return that worker's Thread. shutdown stops new tasks
 * and reports completion through a ShutdownWaiter.
 */
package concurrent.pool;

import ad.concurrent.ShutdownListener;
import ad.concurrent.TaskExecutor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadRunner implements TaskExecutor {

    final ExecutorService executor;

    @Override
    public Object execute(Runnable task) {

        // Released once here and once by the worker after it has stored its thread.
        CountDownLatch synchronizer = new CountDownLatch(2);

        // Checked only with assertions enabled (-ea); otherwise a shut-down executor hands the
        // task to RejectedHandler, which throws.
        assert (!executor.isShutdown() && ! executor.isTerminated()) : "Cannot execute task as executor is shut down. "+executor.toString() + " " + task;
        RunTask run = new RunTask(this, synchronizer, task);
        executor.execute(run);

        synchronizer.countDown();
        try {
            // The result of await is ignored: if the task is still queued after 5000 ms, for
            // instance behind a long task in a one-thread pool, run.thread is still null and null
            // is returned.
            synchronizer.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException("Cannot determine handle of thread to be executed.");
        }
        return run.thread;
    }

    @Override
    public void shutdown(ShutdownListener listener) {
        executor.shutdown();
        new ShutdownWaiter(this, listener).start();
    }

    public ThreadRunner(ExecutorService executor) {
        this.executor = executor;
    }


    /**
     * Returns the thread calling this method, not a pool thread.
     */
    @Override
    public Object getThread() {
        return Thread.currentThread();
    }
}
