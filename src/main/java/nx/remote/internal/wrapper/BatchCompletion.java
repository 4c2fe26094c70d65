/*
 * Completion callback for one sent batch. On success or failure it first drops the batch's
 * PendingAction from the connection's pending set. Success then queues a QueueDrainer and runs the
 * drain queue once nothing is in flight, while failure goes straight to the caller's callback.
 */
package nx.remote.internal.wrapper;

import engine.connection.SendCallback;
import engine.messages.PendingAction;

public class BatchCompletion implements SendCallback {

    @SuppressWarnings("rawtypes")
    final WrappedConnection connection;

    private final PendingAction action;
    private final SendCallback callback;

    @SuppressWarnings("rawtypes")
    public BatchCompletion(final WrappedConnection connection,
            final PendingAction action,
            final SendCallback callback) {
        super();
        this.connection = connection;
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {

        // Removing the action also runs any sends deferred until it completed, so new batches may
        // already be in flight by the check below.
        connection.pendingSet.removePending(action);

        connection.drainQueue.add(new QueueDrainer(connection,
                callback));

        // If other batches are still pending, the queued drainer waits. A later successful
        // completion that finds nothing in flight runs it.
        if (!connection.hasInFlight()) {
            connection.drainQueue.runAll();
        }

    }

    @Override
    public void onFailure(final Throwable e) {

        connection.pendingSet.removePending(action);

        // Taken out of the callbacks run when the connection is idle, so it is not told success
        // as well.
        connection.callbackTrigger.callbacks.remove(callback);

        callback.onFailure(e);

    }
}
