/*
 * Holds version data with the grammar callback that VersionSyncer uses for invalid versions and
 * new commit requests. With no equals override, the queues match entries by object.
 */
package app.sync.entry;

import nx.sync.grammars.SyncCallback;
import nx.versions.nodes.v01.ChainedVersionData;

public final class VersionEntry {
    private ChainedVersionData version;
    private final SyncCallback grammar;

    public final ChainedVersionData getVersion() {
        return version;
    }

    public final SyncCallback getGrammar() {
        return grammar;
    }

    public VersionEntry(ChainedVersionData version, SyncCallback grammar) {
        this.version = version;
        this.grammar = grammar;
    }
}
