package ad.engine;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import base.runtime.Transaction;
import nx.core.nodes.v01.Reference;
import nx.sync.IdleListener;
import nx.sync.grammars.SyncListener;

/**
 * The synchronization of an engine. With a server, nodes are synchronized with it. Without one, the
 * network is the only source, so a node is up to date when the network holds it and undefined
 * otherwise. Synchronizations are pending until the engine's thread runs them.
 */
class LocalSync implements Transaction.Sync
{
    final LocalEngine engine;

    private final Queue<Runnable> pending;
    private final AtomicInteger open;
    private final List<IdleListener> idleListeners;

    LocalSync(LocalEngine engine)
    {
        this.engine = engine;
        this.pending = new ConcurrentLinkedQueue<Runnable>();
        this.open = new AtomicInteger();
        this.idleListeners = new CopyOnWriteArrayList<IdleListener>();
    }

    @Override
    public void addIdleListener(IdleListener listener)
    {
        idleListeners.add(listener);
    }

    @Override
    public boolean isBusy()
    {
        return open.get() > 0;
    }

    @Override
    public void synchronize(Reference<?> node, SyncListener listener)
    {
        // Counted before it is queued, so isBusy is already true before the task can run.
        open.incrementAndGet();
        pending.add(new LocalSyncTask(this, node, listener));
        // Each call queues a flush; a flush that finds the queue empty does nothing.
        engine.execute(this::flush);
    }

    /**
     * Synchronizations that the ones run here ask for run in the same flush; the idle listeners are
     * told once none is left.
     */
    @Override
    public void flush()
    {
        Runnable task;
        while ((task = pending.poll()) != null) {
            try {
                task.run();
            }
            finally {
                // In finally, so a failing task still counts down; its exception leaves flush, and
                // the remaining tasks wait for the next flush.
                if (open.decrementAndGet() == 0) {
                    // Runs each time the count reaches zero, so listeners may be told more than
                    // once in one flush.
                    for (IdleListener listener : idleListeners) {
                        listener.onIdle();
                    }
                }
            }
        }
    }
}
