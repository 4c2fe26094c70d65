package engine.messages;

import java.util.ArrayList;
import java.util.List;

import nx.core.Addressable;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;

/**
 * A batch of messages sent and not yet answered.
 */
public class PendingAction {

    /**
     * Kept in the order given; messagesFor keeps that order.
     */
    public final List<RemoteMessage> messages;

    private final Object owner;

    /**
     * owner is what the batch was sent for; it may be null.
     */
    public PendingAction(final List<RemoteMessage> messages, final Object owner) {
        this.messages = messages;
        this.owner = owner;
    }

    /**
     * The messages of the batch about the node, in batch order.
     */
    public List<RemoteMessage> messagesFor(final Addressable node) {
        final List<RemoteMessage> result = new ArrayList<RemoteMessage>();
        for (final RemoteMessage message : messages) {
            // Only network messages have a target; other messages are skipped, not treated as
            // errors.
            if (message instanceof RemoteNetworkMessage
                    && ((RemoteNetworkMessage) message).getTarget().getUri().equals(node.getUri())) {
                result.add(message);
            }
        }
        return result;
    }

    @Override
    public String toString() {
        // A null owner adds nothing to the text.
        return "PendingAction [" + messages + (owner == null ? "" : " for " + owner) + "]";
    }

}
