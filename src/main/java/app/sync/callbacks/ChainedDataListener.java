package app.sync.callbacks;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.statement.StatementCallback;

/**
 * Used by SyncHandler.publishChained. Reports the commit, a failed validation, a rejection, success;
 * failures arrive through onError.
 */
public interface ChainedDataListener extends StatementCallback {

    public void onCommitted(Reference<ChainedVersionData> committedVersion, int versionNumber,
            Reference<ChainedVersionData> previousVersion);
    
    public void onValidationFailed(ChainedVersionData version, ValidationMessage message);
    
    public void onRejected();
    
    public void onSuccess();

    @Override
    public void onError(Throwable cause);

}
