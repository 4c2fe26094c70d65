/*
 * Runnable that retries a deferred write batch. It is registered as an after-completion task in
 * PendingActions and hands the same items and callback back to sendOrDefer. That call sends them,
 * or defers them again if a blocking commit is still pending.
 */
package nx.remote.internal.wrapper;

import java.util.List;

import engine.connection.SendCallback;

class DeferredSend implements Runnable {

    @SuppressWarnings("rawtypes")
    final WrappedConnection connection;

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        connection.sendOrDefer(actions, callback);
    }

    private final List actions;
    private final SendCallback callback;

    @SuppressWarnings("rawtypes")
    DeferredSend(final WrappedConnection connection,
            final List actions,
            final SendCallback callback) {
        super();
        this.connection = connection;
        this.actions = actions;
        this.callback = callback;
    }

}
