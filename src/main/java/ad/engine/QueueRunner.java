/*
 * Runs the next queued task, then processes the engine's pending operations and calls runNext to
 * continue the queue.
 */
package ad.engine;

import one.engine.nx.internal.operations.PendingOperations;

class QueueRunner implements Runnable
{
    final TaskQueue outer;

    QueueRunner(TaskQueue outer)
    {
        this.outer = outer;
    }

    @Override
    public void run()
    {
        final Runnable r = outer.queue.poll();

        // An empty queue ends the chain here.
        if (r == null) {
            return;
        }

        r.run();

        PendingOperations.process(outer.engine);

        outer.runNext();
    }
}
