/*
 * Runs queued Runnables through the engine: runNext hands a QueueRunner to engine.execute, and
 * each runner runs a single task and calls runNext again until the queue empties.
 */
package ad.engine;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import base.runtime.Transaction;

public final class TaskQueue
{
    final Queue<Runnable> queue;
    final Transaction engine;

    public TaskQueue(Transaction engine)
    {
        this.engine = engine;
        // Callers enqueue while the engine's thread polls.
        this.queue = new ConcurrentLinkedQueue<Runnable>();

        engine.getClient().getSync().addIdleListener(new QueueIdleListener(this));
    }

    public void enqueue(final Runnable runnable)
    {
        // Only stores the task; nothing runs until runNext is called or an idle notification
        // arrives.
        queue.offer(runnable);
    }

    public void runNext()
    {
        if (queue.isEmpty()) {
            return;
        }

        // While busy, the idle listener resumes the processing.
        if (engine.getClient().getSync().isBusy()) {
            return;
        }

        engine.execute(new QueueRunner(this));
    }
}
