package ad.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.sync.callbacks.SyncHandler;
import base.runtime.Transaction;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * The engine of a dsl: a local network, one thread that runs the engine's tasks, and a
 * synchronization of its nodes against that network.
 */
class LocalEngine implements Transaction, Transaction.Client, Transaction.Status
{
    private final Network network;
    private final ExecutorService executor;
    private final LocalSync sync;
    private final SyncHandler syncHandler;
    private final Map<String, Object> metadata;
    private volatile boolean errors;

    LocalEngine(SyncHandler syncHandler)
    {
        this.network = Nodes.newNetwork();
        this.executor = Executors.newSingleThreadExecutor(new DaemonThreads(this));
        this.sync = new LocalSync(this);
        this.syncHandler = syncHandler;
        this.metadata = new ConcurrentHashMap<String, Object>();
    }

    /**
     * Clients and the engine's thread change the network one statement at a time.
     */
    @Override
    public synchronized <GPResult, GPNetwork extends Network> GPResult execute(
            AbstractNetworkStatement<GPResult, GPNetwork> statement)
    {
        return network.execute(statement);
    }

    /**
     * Kept for the synchronization of the node at the address.
     */
    @Override
    public void preload(String address, Object metadata)
    {
        this.metadata.put(address, metadata);
    }

    /**
     * The engine runs each statement on its own and never holds a transaction open.
     */
    @Override
    public boolean inTransaction()
    {
        return false;
    }

    @Override
    public void close(Runnable task)
    {
        executor.execute(task);
        executor.shutdown();
    }

    @Override
    public SyncHandler syncHandler()
    {
        return syncHandler;
    }

    /**
     * A task that fails marks the engine as having errors.
     */
    @Override
    public void execute(final Runnable task)
    {
        executor.execute(() -> {
            try {
                task.run();
            }
            catch (RuntimeException | Error e) {
                errors = true;
                throw e;
            }
        });
    }

    @Override
    public Client getClient()
    {
        return this;
    }

    @Override
    public Sync getSync()
    {
        return sync;
    }

    @Override
    public Status getStatus()
    {
        return this;
    }

    @Override
    public boolean hasErrors()
    {
        return errors;
    }
}
