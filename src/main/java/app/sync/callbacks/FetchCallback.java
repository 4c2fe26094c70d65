/*
 * Callback for a fetch: either one success carrying committed versions with their node trees, or a
 * separate empty signal, alongside whatever StatementCallback declares.
 */
package app.sync.callbacks;

import java.util.List;

import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.statement.StatementCallback;

public interface FetchCallback extends StatementCallback {

    /**
     * Used by SyncHandler.publishReference; onEmpty is a signal separate from delivery.
     */
    public void onSuccess(
            List<ChainedVersionData> commited,
            List<TreeNode<VersionedNode>> nodes);
    
    public void onEmpty();
    
}
