package app.sync.callbacks;

import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * One step of a SyncHandler.publish chain: a chained version together with its relative proof.
 */
public interface ChainStep {

    public ChainedVersionData version();
    
    public RelativeVersionData relativeData();
    
}
