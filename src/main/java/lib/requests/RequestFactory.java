package lib.requests;

import java.util.ArrayList;
import java.util.List;

import nx.remote.messages.RemoteMessage;

/**
 * Creates the request a batch of messages is sent as.
 */
public class RequestFactory {

    public static Request create(final List<RemoteMessage> messages) {
        // Copies the list, so later changes to the batch do not alter the request.
        return new Request(new ArrayList<RemoteMessage>(messages));
    }

}
