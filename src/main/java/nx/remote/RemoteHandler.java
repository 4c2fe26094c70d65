package nx.remote;

import java.util.List;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Answers a batch of messages on the server, one response for each, in order.
 */
public interface RemoteHandler {

    /**
     * Each response must sit at the index of the message it answers.
     */
    void handle(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback);

    /**
     * Completion goes to the callback.
     */
    void shutdown(ShutdownCallback callback);

}
