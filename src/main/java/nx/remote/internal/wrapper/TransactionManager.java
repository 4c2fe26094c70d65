/*
 * Holds the connection's transaction state: the current phase, messages held for a transaction,
 * and the items deferred to its start or finish. While messages are held, WrappedConnection
 * diverts reads to the start list and writes to the finish list. It also refuses to trigger sends
 * while a transaction is started or finishing.
 */
package nx.remote.internal.wrapper;

import java.util.LinkedList;
import java.util.List;

import nx.remote.messages.RemoteMessage;

public class TransactionManager {

    /**
     * volatile so that a phase change made on one thread is seen by the checks other threads make.
     */
    private volatile TransactionState state = TransactionState.NO_TRANSACTION;

    private final LinkedList<RemoteMessage> pendingMessages = new LinkedList<RemoteMessage>();

    private final List<CacheItem> startCallbacks;

    private final List<CacheItem> finishCallbacks = new LinkedList<CacheItem>();

    public void addStartCallback(final CacheItem item) {

        startCallbacks.add(item);
    }

    public void addFinishCallback(final CacheItem callback) {

        finishCallbacks.add(callback);
    }

    /**
     * True when at least one message is held; WrappedConnection then diverts new items here
     * instead of to its own queues.
     */
    public boolean hasPendingMessages() {
        if (pendingMessages.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * NO_TRANSACTION, and any other state not tested here, counts as outside a transaction.
     */
    public boolean isInTransaction() {
        if (state.equals(TransactionState.TRANSACTION_FINISHING))
            return true;
        if (state.equals(TransactionState.TRANSACTION_STARTED))
            return true;
        return false;
    }

    public TransactionManager() {
        super();

        startCallbacks = new LinkedList<CacheItem>();
    }
}
