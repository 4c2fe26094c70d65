/*
 * A version to revert permanently, plus the callback told of the result; VersionQueues.trackUndone
 * drops added and committed entries holding the same version object.
 */
package app.sync.entry;

import nx.versions.nodes.v01.ChainedVersionData;

public final class RevertEntry {
    private final ChainedVersionData version;
    private final Callback callback;

    public ChainedVersionData getVersion() {
        return this.version;
    }

    public Callback getCallback() {
        return this.callback;
    }

    public RevertEntry(ChainedVersionData version, Callback callback) {
        this.version = version;
        this.callback = callback;
    }
}
