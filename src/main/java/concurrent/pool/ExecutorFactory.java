/*
 * Builds TaskExecutors by creating a fixed-size pool through PoolFactory.newPool and wrapping it
 * in a ThreadRunner; the owner's class name names the pool's threads.
 */
package concurrent.pool;

import ad.concurrent.ExecutorProvider;
import ad.concurrent.TaskExecutor;

import java.util.concurrent.ExecutorService;

class ExecutorFactory implements ExecutorProvider {

    final PoolFactory factory;

    ExecutorFactory(PoolFactory factory) {
        this.factory = factory;
    }

    /**
     * One thread over a FIFO queue, so tasks run one at a time in submission order.
     */
    @Override
    public TaskExecutor newExecutor(Object owner) {
        ExecutorService pool = PoolFactory.newPool(1, owner);
        return new ThreadRunner(pool);
    }

    @Override
    public TaskExecutor newExecutor(int capacity, Object owner) {
        ExecutorService pool = PoolFactory.newPool(capacity, owner);
        return new ThreadRunner(pool);
    }
}
