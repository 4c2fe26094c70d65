package app.sync.callbacks;

import java.util.List;

import nx.core.utils.lighttree.LightTreeNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.statement.ErrorCallback;

public interface FetchCallback extends ErrorCallback {

    /**
     * Used by SyncHandler.fetch; onDone is a signal separate from delivery.
     */
    public void onFetched(
            List<ChainedVersionData> commited,
            List<LightTreeNode<VersionedNode>> nodes);
    
    public void onDone();
    
}
