package nx.remote.messages;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.SyncHandler;
import nx.core.Addressable;

/**
 * A message about a node; it is routed by the uri of its target and processed against the sync
 * handler of the server.
 */
public interface RemoteNetworkMessage extends RemoteMessage {

    Addressable getTarget();

    /**
     * The answer, success or failure, goes to the callback rather than a return value.
     */
    void process(SyncHandler target, ValueCallback<RemoteResponse> callback);

}
