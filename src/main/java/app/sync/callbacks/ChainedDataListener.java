package app.sync.callbacks;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.versions.nodes.v01.ChainedVersionData;
import app.sync.statement.ErrorCallback;

/**
 * Used by SyncHandler.chain. Reports moved and validated versions, with start and finish signals;
 * failures arrive through onError.
 */
public interface ChainedDataListener extends ErrorCallback {

    public void onMoved(Reference<ChainedVersionData> key, int code,
            Reference<ChainedVersionData> version);
    
    public void onValidated(ChainedVersionData version, ValidationMessage message);
    
    public void onStart();
    
    public void onFinish();

    @Override
    public void onError(Throwable cause);

}
