package ad.engine;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;

/**
 * Synchronizes one node with the server of the engine, or without a server against the network: a
 * node the network holds only as a reference cannot be resolved then and counts as undefined.
 */
class LocalSyncTask implements Runnable
{
    final LocalSync owner;

    private final Reference<?> node;
    private final SyncListener listener;

    LocalSyncTask(LocalSync owner, Reference<?> node, SyncListener listener)
    {
        this.owner = owner;
        this.node = node;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        // With a connection the server synchronizes the node and answers the listener; the local
        // lookup below runs only without one.
        if (owner.engine.getConnection() != null) {
            owner.engine.synchronize(node, listener);
            return;
        }
        final Object value = owner.engine.execute(Nodes.lookup().valueOf(node));
        // A value still held as a reference cannot be resolved without a server, so it is reported
        // like a missing node.
        if (value == null || value instanceof Reference) {
            listener.onUndefined(node);
        }
        else {
            // Nothing is fetched, so a local value is always reported UNCHANGED.
            listener.onSynchronized(value, SynchronizationResult.UNCHANGED);
        }
    }
}
