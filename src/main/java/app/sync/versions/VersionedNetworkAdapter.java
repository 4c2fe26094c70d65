package app.sync.versions;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.domain.Element;
import nx.core.domain.NetworkResult;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.SyncNetwork;
import nx.sync.SyncState;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SyncListener;
import nx.sync.internal.syncworker.NodeSyncCoordinator;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;
import app.util.TreeListConverter;
import app.sync.store.VersionStore;
import app.sync.access.AccessListener;
import app.sync.callbacks.SyncHandler;

/**
 * Network that evaluates statements against a version store and hands the
 * resulting network results to a sync coordinator.
 */

public class VersionedNetworkAdapter implements SyncNetwork {

    /**
     * Also given to NodeSyncCoordinator as its version source.
     */
    private final VersionStore context;
    final NodeSyncCoordinator coordinator;
    

    /**
     * Evaluates the statement locally. Network results are additionally
     * synchronized in the background.
     */
    @Override
    public <R, N extends Network> R execute(
            AbstractNetworkStatement<R, N> statement) {

        final R result;

        // Evaluated locally first; the result is returned without waiting for synchronization.
        result = context.execute(statement);


        // Only network results are synchronized; other results stay local.
        if (result instanceof NetworkResult<?>) {
            // Background outcomes go to StatementCallback, which throws on failure instead of
            // reporting to this caller.
            coordinator.processVersion((NetworkResult<?>) result, 
                        new StatementCallback(this, statement));            
        }
        
        
        
        return result;
        
    }

    /**
     * Evaluates the statement locally and synchronizes its result, reporting
     * to the given callback.
     */
    @Override
    public <R extends NetworkResult<?>, N extends Network> void commit(
            AbstractNetworkStatement<R, N> statement, final SyncCallback callback) {

        final NetworkResult<?> result = context.execute(statement);

        // Unlike the one-argument form, the outcome goes to the caller's callback and nothing is
        // returned.
        coordinator.processVersion(result, callback);

    }

    /**
     * Creates a versioned network backed by the given version store.
     */
    public VersionedNetworkAdapter(VersionStore context, SyncHandler handler, AccessListener state) {
        super();
        this.context = context;
        // The coordinator receives the same store, so local evaluation and synchronization see the
        // same versions.
        this.coordinator = new NodeSyncCoordinator(handler, state, context);
    }

    @Override
    public List<ChainedVersionData> getChain(Addressable nodeId, Addressable lower, Addressable upper) {
        return context.getChain(nodeId, lower, upper);
    }

    @Override
    public ChainedVersionData get(Addressable nodeId) {
        return context.get(nodeId);
    }

    @Override
    public void undo(Element version) {
        context.undo(version);
    }

    @Override
    public boolean revert(ChainedVersion version) {
        return context.revert(version);
    }

    @Override
    public void setVersion(Addressable forNode, ChainedVersion newVersion) {
        context.setVersion(forNode, newVersion);
    }

    @Override
    public boolean has(Addressable nodeId) {
        return context.has(nodeId);
    }

    @Override
    public void synchronize(Reference<?> node,  SyncListener callback) {
        // Synchronizes a reference built from the normalized uri, not the given reference itself.
        coordinator.synchronizeNode(Nodes.reference(TreeListConverter.normalizeUri(node.getUri())), callback);
    }

    @Override
    public SyncState getSyncState() {
        // A new wrapper on each call; all state lives in the coordinator's worker.
        return new SyncHandleAdapter(this);
    }
    
}
