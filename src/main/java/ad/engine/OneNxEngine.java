package ad.engine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.context.EngineContext;
import ad.factory.NodeFactory;
import app.dsl.Dsl;
import base.context.ExecutionContext;
import base.runtime.Transaction;

/**
 * A client of an engine: work on the network runs on the engine's thread, and the results for its
 * callers run on a thread of the client, in the order they are scheduled, until the client is shut
 * down.
 */
public class OneNxEngine implements ExecutionContext
{
    private final Transaction engine;
    private final EngineContext dsl;
    private final ExecutorService executor;
    private volatile boolean alive;

    public OneNxEngine(Transaction engine, EngineContext dsl)
    {
        this.engine = engine;
        this.dsl = dsl;
        // A single daemon thread keeps results in the order they were scheduled and does not keep
        // the JVM alive.
        this.executor = Executors.newSingleThreadExecutor(new DaemonThreads(this));
        this.alive = true;
    }

    public Transaction getEngine()
    {
        return engine;
    }

    @Override
    public NodeFactory getFactory()
    {
        return dsl;
    }

    @Override
    public void execute(Runnable action)
    {
        // Work on the network goes to the engine, not to the client thread.
        engine.execute(action);
    }

    @Override
    public void schedule(Runnable action)
    {
        executor.execute(action);
    }

    @Override
    public boolean isAlive()
    {
        return alive;
    }

    /**
     * A client that is no longer alive stops its thread once the results scheduled so far have run.
     */
    @Override
    public void setAlive(boolean alive)
    {
        this.alive = alive;
        if (!alive) {
            // shutdown, not shutdownNow, so results already scheduled still run. Setting alive
            // back to true does not restart the thread.
            executor.shutdown();
        }
    }

    @Override
    public void dispatch(Runnable action)
    {
        // Dispatching is the same as scheduling on the client thread.
        schedule(action);
    }

    @Override
    public Dsl client()
    {
        return dsl;
    }
}
