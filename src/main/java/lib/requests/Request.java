/*
 * Holds a batch of remote messages as one serializable unit. The constructor is package-private,
 * so only code in lib.requests creates requests.
 */
package lib.requests;

import java.io.Serializable;
import java.util.List;

import nx.remote.messages.RemoteMessage;

/**
 * The messages of one request, in batch order.
 */
public class Request implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<RemoteMessage> messages;

    Request(final List<RemoteMessage> messages) {
        this.messages = messages;
    }

    public List<RemoteMessage> getMessages() {
        // Returns the held list itself, not a copy.
        return messages;
    }

}
