/*
 * Background callback for statements whose network results are synchronized without a
 * caller-supplied callback. Success is ignored, while an authorization failure or any other
 * failure is rethrown as a RuntimeException. The authorization case names the statement; any other
 * failure wraps the cause.
 */
package app.sync.versions;

import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;
import nx.sync.grammars.SyncCallback;
import nx.versions.nodes.v01.ChainedVersionData;

class StatementCallback extends SyncCallback {
    
    final VersionedNetworkAdapter adapter;
    private final AbstractNetworkStatement statement;
    
    StatementCallback(VersionedNetworkAdapter adapter, AbstractNetworkStatement statement) {
        super();
        this.adapter = adapter;
        this.statement = statement;
    }

    @Override
    public void onSuccess(ChainedVersionData newVersion,
            Reference<ChainedVersionData> chainedVersionReference) {
        
    }

    @Override
    public void onUnauthorized(Authorization failure, String message) {
        // The message includes the statement and the authorization message, since no caller
        // callback exists to receive them.
        throw new RuntimeException("Background exception while committing [" +statement+"]. Invalid authorization: ["+ message + "]");
        
    }

    @Override
    public void onFailure(Throwable cause) {
        throw new RuntimeException(cause);
    }
}
