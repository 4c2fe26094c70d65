/*
 * Rejection policy for the pools PoolFactory builds: instead of dropping a task it throws a
 * RuntimeException naming the task, the executor and the owner class. That exception reaches the
 * caller of execute.
 */
package concurrent.pool;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

class RejectedHandler implements RejectedExecutionHandler {

    private final String threadOwner;

    RejectedHandler(String threadOwner) {
        this.threadOwner = threadOwner;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        StringBuilder message = new StringBuilder()
                .append("Thread executor could not execute: [").append(r).append("]. \n")
                .append("  Executor: [").append(executor).append("]\n")
                .append("  Thread owner: [").append(threadOwner).append("]");

        throw new RuntimeException(message.toString());
    }
}
