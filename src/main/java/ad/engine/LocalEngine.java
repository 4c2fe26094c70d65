package ad.engine;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import ad.remote.CompletionCallback;
import app.sync.callbacks.SyncHandler;
import base.runtime.Transaction;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.remote.RemoteConnection;
import nx.sync.SyncNetwork;
import nx.sync.Synchronizers;
import nx.sync.grammars.SyncListener;

/**
 * The engine of a dsl: a network, one thread that runs the engine's tasks, a synchronization of its
 * nodes and a monitor of nodes. Without a server the network is local and nodes are synchronized
 * against it; with a server it is a sync network that commits its changes to the server through
 * the server connection, and nodes are synchronized with the server.
 */
class LocalEngine implements Transaction, Transaction.Client, Transaction.Status
{
    private final Network network;
    private final ExecutorService executor;
    private final LocalSync sync;
    private final SyncHandler syncHandler;
    private final Map<String, Object> metadata;
    private final ServerConnection server;
    private final NodeMonitor monitor;
    private final AtomicInteger clients = new AtomicInteger();
    private volatile boolean errors;

    LocalEngine(String serverUrl)
    {
        this.metadata = new ConcurrentHashMap<String, Object>();
        // With a null URL, the server and the sync handler stay null, and the network below is
        // local.
        this.server = serverUrl == null ? null : new ServerConnection(serverUrl, metadata);
        this.syncHandler = server == null ? null : server.newSyncHandler();
        this.network = server == null ? Nodes.newNetwork() : Synchronizers.createDefaultNetwork(syncHandler);
        // A single thread runs tasks in the order they were given; close relies on this to order
        // the server close and its task.
        this.executor = Executors.newSingleThreadExecutor(new DaemonThreads(this));
        // Created last: they get this engine, whose other fields are set by then.
        this.sync = new LocalSync(this);
        this.monitor = new NodeMonitor(this);
    }

    /**
     * Clients and the engine's thread change the network one statement at a time.
     */
    @Override
    public synchronized <GPResult, GPNetwork extends Network> GPResult execute(
            AbstractNetworkStatement<GPResult, GPNetwork> statement)
    {
        // Shares the engine's lock with synchronize, so a statement and the start of a
        // synchronization never overlap.
        return network.execute(statement);
    }

    /**
     * Synchronizes the node with the server, one synchronization or statement at a time.
     */
    synchronized void synchronize(Reference<?> node, SyncListener listener)
    {
        Synchronizers.newSynchronizer(node).into((SyncNetwork) network).then(listener);
    }

    /**
     * Kept for the synchronization of the node at the address and the nodes below it: their sync
     * messages go for it.
     */
    @Override
    public void preload(String address, Object metadata)
    {
        // Kept per address; a later preload for the same address replaces the earlier one. The
        // server connection gets the same map.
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

    /**
     * A client of the engine is open until its shutdown closes it.
     */
    void open()
    {
        clients.incrementAndGet();
    }

    /**
     * Closes one client: the task runs once the tasks given so far have run. The engine stops with
     * its last client: the monitor stops at once; the connection to the server closes once the
     * tasks have run.
     */
    @Override
    public void close(Runnable task)
    {
        // Not the last client: the task still waits for the tasks already queued.
        if (clients.decrementAndGet() > 0) {
            executor.execute(task);
            return;
        }
        // The monitor stops at once rather than through the queue.
        monitor.stop();
        if (server != null) {
            // Queued, so tasks already given still run before the connection closes; the task then
            // runs after the close.
            executor.execute(server::close);
        }
        executor.execute(task);
        // Any task given after this is refused by the executor with RejectedExecutionException.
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
                // The flag is never reset. The exception is rethrown, and the executor replaces
                // its thread, so later tasks still run.
                errors = true;
                throw e;
            }
        });
    }

    /**
     * Sends what is pending: runs the pending synchronizations on the engine's thread, and then
     * tells the callback.
     */
    @Override
    public void execute(final CompletionCallback callback)
    {
        execute(() -> {
            try {
                // Only a RuntimeException reaches the callback; an Error marks the engine as
                // having errors, and the callback is not told.
                sync.flush();
            }
            catch (RuntimeException e) {
                callback.onFailure(e);
                return;
            }
            // Kept outside the try, so an exception from onSuccess is not reported through
            // onFailure.
            callback.onSuccess();
        });
    }

    @Override
    public RemoteConnection getConnection()
    {
        // Null when the engine has no server.
        return server;
    }

    /**
     * The server connection, if any, whose observers are told its events.
     */
    ServerConnection getServer()
    {
        return server;
    }

    @Override
    public Monitor getMonitor()
    {
        return monitor;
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
