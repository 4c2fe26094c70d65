/*
 * Sends commits, version fetches and resolve requests for nodes over a SyncHandler, and pairs each
 * with a callback that keeps the worker's release state in step. A commit raises a per-node commit
 * counter that CommitCallback lowers again. A resolve marks the reference pending until
 * ResolveCallback clears it. A fetch sends the locally known version, so FetchCallback can filter
 * the answer against it.
 */
package sync.cache;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.sync.internal.syncworker.SyncWorkerListener;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.RelativeVersionData;
import app.sync.access.AccessListener;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.SyncHandler;
import app.sync.store.ReferenceChecks;

public class NodeSyncer {
    private final SyncHandler connection;
    private final AccessListener listenerRegistry;
    final SyncWorker syncWorker;

    public void commit(final ChainedVersionData version,
                       final SyncWorkerListener commitProcess) {
        // Public commits start with no retries, so a validation failure is reported rather than
        // recommitted.
        commitWithRetries(version, commitProcess, 0);
    }

    final void commitWithRetries(final ChainedVersionData version,
                                 final SyncWorkerListener commitProcess, int retries) {
        final Addressable node = version.getNode();

        final ChainedVersionData previous = syncWorker.getReleaseState()
                .getVersion(version.getNode().getUri());
        // Counts this node's commits still awaiting an answer and is read before the increment.
        // With none outstanding, the commit is relative to the cached version with offset 0. A
        // second commit sent before the first returns gets offset 1.
        final int commitInc = syncWorker.getReleaseState()
                .getCommitCounter().getCount(node.getUri());

        RelativeVersionData previousRef;
        if (previous != null) {
            previousRef = new RelativeVersionData(nx.core.Nodes.reference(previous),
                    commitInc);
        } else {
            // With no cached version yet, the commit is chained to the node's undefined version
            // reference.
            previousRef = new RelativeVersionData(nx.core.Nodes.reference(
                    ReferenceChecks.undefinedVersion(nx.core.Nodes.reference(version.getNode()))),
                    commitInc);

        }
        // Incremented before publishing; CommitCallback decrements it on each outcome, so the two
        // must stay balanced.
        syncWorker.getReleaseState()
                .getCommitCounter().increment(node.getUri());
        connection.publishChained(version, previousRef,
                new CommitCallback(this, version, commitProcess, retries));
    }



    public void fetchVersions(final Addressable node,
                           final FetchListener listener) {
        final ChainedVersionData ownVersion;
        if (syncWorker.getReleaseState()
                .hasVersion(node)) {
            ownVersion = syncWorker.getReleaseState()
                    .getVersion(node.getUri());
        } else {
            // Nodes with no cached version send a reference to an initial version in its place.
            ownVersion = new InitialVersionData(
                    nx.core.Nodes.reference(node));
        }

        connection.publishReference(node,
                nx.core.Nodes.reference(ownVersion), new FetchCallback(this,
                        nx.core.Nodes.reference(node), listener));
    }

    public NodeSyncer(final SyncHandler connection,
                      final AccessListener listenerRegistry,
                      final SyncWorker syncWorker) {
        assert connection != null : "Connection should not be <null>";
        assert syncWorker != null;

        this.connection = connection;
        this.listenerRegistry = listenerRegistry;
        this.syncWorker = syncWorker;

    }

    public <GPType extends Addressable> void resolve(
            final Reference<GPType> resolve,
            final NodeCallback<Addressable> callback) {
        // Each reference may have only one resolve outstanding; ResolveCallback clears the pending
        // mark on any answer.
        assert !syncWorker.getReleaseState()
                .isPending(resolve) : "Resolve should not be called if cache has already submitted a resolving message.";
        syncWorker.getReleaseState()
                .markPending(resolve);
        connection.subscribe(resolve, new ResolveCallback<Addressable>(this,
                resolve, callback));
    }

    public void close() {
        if (listenerRegistry == null) {
            // Nothing to remove;
            return;
        }
        listenerRegistry.removeListener(new NoOpSyncListener(this));
    }
}
