/*
 * Links a tracked VersionEntry to the version data to execute again; QueueState pairs it with
 * committed entries by comparing getEntry by identity.
 */
package app.sync.entry;

import nx.versions.nodes.v01.ChainedVersionData;

public final class ReapplyEntry {
    private final VersionEntry entry;
    private final ChainedVersionData version;

    public final VersionEntry getEntry() {
        return entry;
    }

    public final ChainedVersionData getVersion() {
        return version;
    }

    public ReapplyEntry(VersionEntry entry, ChainedVersionData version) {
        this.entry = entry;
        this.version = version;
    }
}
