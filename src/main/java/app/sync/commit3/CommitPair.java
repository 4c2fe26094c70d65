/*
 * Holds a version re-executed in VersionSyncer.reapplyPending together with the ReapplyEntry it
 * came from.
 */
package app.sync.commit3;

import app.sync.entry.ReapplyEntry;
import nx.versions.nodes.v01.ChainedVersionData;

class CommitPair {
    public final ChainedVersionData version;
    public final ReapplyEntry pending;

    public CommitPair(ChainedVersionData version, ReapplyEntry pending) {
        this.version = version;
        this.pending = pending;
    }
}
