/*
 * Thread started by ThreadRunner.shutdown that blocks until the executor's queued and running
 * tasks finish, then reports the outcome to the listener. This keeps the caller of shutdown from
 * waiting.
 */
package concurrent.pool;

import ad.concurrent.ShutdownListener;

import java.util.concurrent.TimeUnit;

class ShutdownWaiter extends Thread {

    final ThreadRunner owner;
    private final ShutdownListener listener;

    ShutdownWaiter(ThreadRunner owner, ShutdownListener argListener) {
        this.owner = owner;
        listener = argListener;
    }

    @Override
    public void run() {
        try {
            // Gives up after ten seconds; tasks still running then are reported as an error.
            if (!owner.executor.awaitTermination(10000, TimeUnit.MILLISECONDS)) {
                listener.onError(new IllegalStateException("Executor did not terminate within 10 s."));
                return;
            }
            listener.onShutdown();
        } catch (Throwable argThrowable) {
            listener.onError(argThrowable);
        }
    }
}
