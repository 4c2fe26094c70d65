/*
 * Callback for writes resent by a QueueDrainer. Success is ignored because the batch's own
 * BatchCompletion queues the next drain, and failure goes to the drainer's callback.
 */
package nx.remote.internal.wrapper;

import engine.connection.SendCallback;

class WriteDrainCallback implements SendCallback {

    final QueueDrainer drainer;

    WriteDrainCallback(final QueueDrainer drainer) {
        super();
        this.drainer = drainer;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(final Throwable t) {
        drainer.callback.onFailure(t);
    }

}
