package app.sync.callbacks;

import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.VersionConflictType;
import nx.versions.nodes.v01.ChainedVersionData;

public interface ChainCallback {

    /**
     * Used by SyncHandler.publish to report problems at a given position.
     */
    public void onConflict(int position, VersionConflictType type);

    public void onInvalid(int position, ChainedVersionData currentVersion,
            ValidationMessage e);

    public void onDone();

}
