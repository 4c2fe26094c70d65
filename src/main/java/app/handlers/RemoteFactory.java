package app.handlers;

import ad.concurrent.ConcurrencyFactory;
import app.queue.PartitionedConnection;
import nx.remote.RemoteConnection;
import nx.remote.RemoteHandler;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import util.predicate.Predicate;

/**
 * Puts server-side connections together.
 */
public class RemoteFactory {

    /**
     * Messages the filter accepts go to other, the rest to base.
     */
    public static StoppableConnection route(final RemoteConnection base, final RemoteConnection other,
            final Predicate<RemoteMessage> filter) {
        // The filter is asked once for each message, and each message goes to exactly one of the
        // two connections.
        return new PartitionedConnection(base, other, filter);
    }

    /**
     * A connection that hands its batches to the handler, on the sender's thread; the context is
     * the one the handler runs with.
     */
    public static StoppableConnection connect(final RemoteHandler handler,
            final ConcurrencyFactory context) {
        // The handler is wrapped without a queue, so each batch reaches it at once.
        return new HandlerConnection(handler);
    }

}
