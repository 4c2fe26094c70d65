package nx.remote;

import java.util.List;

import de.mxro.async.callbacks.ListCallback;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Sends a batch of messages and hands back one response for each, in order.
 */
public interface RemoteConnection {

    /**
     * The callback's list is expected to match messages index by index.
     */
    void send(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback);

}
