package app.sync.callbacks;

import app.sync.statement.ErrorCallback;

public interface ReferenceListener extends ErrorCallback {
    
    /**
     * Used by SyncHandler.lookup; failures arrive through onError.
     */
    public void onCode(int code);
    
    @Override
    public void onError(Throwable cause);
    
}
