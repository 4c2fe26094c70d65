package app.sync.callbacks;

import app.sync.statement.StatementCallback;

public interface ReferenceListener extends StatementCallback {
    
    /**
     * Used by SyncHandler.publishAt; failures arrive through onError.
     */
    public void onIndex(int code);
    
    @Override
    public void onError(Throwable cause);
    
}
