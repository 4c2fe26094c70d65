/*
 * Filters the versions fetched for one node against the version cached in the release state before
 * passing them to a FetchListener. Any fetched version at or below the cached number makes the
 * whole batch stale. Otherwise the newer versions go on with their tree nodes. Errors, failures
 * and empty results pass straight through.
 */
package sync.cache;

import java.util.ArrayList;
import java.util.List;

import nx.core.nodes.v01.Reference;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.Authorization;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

class FetchCallback implements app.sync.callbacks.FetchCallback {
    private final Reference<?> reference;
    private final FetchListener listener;
    final NodeSyncer owner;

    @Override
    public void onSuccess(final List<ChainedVersionData> versions,
                           final List<TreeNode<VersionedNode>> nodes) {
        // Null when nothing is cached for the node, and then every fetched version counts as
        // newer.
        final ChainedVersion current = owner.syncWorker.getReleaseState()
                .getVersion(reference.getUri());

        // A received version that is not newer than the cached one is reported as stale
        for (final ChainedVersion remote : versions) {
            // One old version aborts the batch: with 5 cached, a fetch of 6 and 5 gives onStale,
            // not a success carrying 6.
            if (current != null && remote.getVersionNumber() <= current.getVersionNumber()) {
                listener.onStale();
                return;
            }
        }

        final List<ChainedVersionData> pendingVersions = new ArrayList<>(
                versions.size());
        for (final ChainedVersionData nextVersion : versions) {
            if (current != null && current.getVersionNumber() >= nextVersion.getVersionNumber()) {
                continue;
            }
            pendingVersions.add(nextVersion);
        }

        // Reached only for an empty fetched list, since each fetched version either triggered
        // onStale above or was kept.
        if (pendingVersions.size() == 0) {
            listener.onEmpty();
            return;
        }
        listener.onSuccess(pendingVersions, nodes);
    }

    @Override
    public void onError(final Throwable e) {
        listener.onError(e);
    }

    @Override
    public void onFailure(final Authorization reason,
                          final String message) {
        listener.onFailure(reason, message);
    }

    public FetchCallback(final NodeSyncer owner, final Reference<?> reference,
                  final FetchListener listener) {
        this.owner = owner;
        this.reference = reference;
        this.listener = listener;
    }

    @Override
    public void onEmpty() {
        listener.onEmpty();
    }

}
