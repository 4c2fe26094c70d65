package nx.remote;

import java.util.List;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Sends batches of messages on and hands back their responses.
 */
public interface MessageSender {

    /**
     * Responses come back through the callback, not as a return value.
     */
    void sendMessages(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback);

    /**
     * Completion of the shutdown is reported through the callback.
     */
    void shutdown(ShutdownCallback callback);

}
