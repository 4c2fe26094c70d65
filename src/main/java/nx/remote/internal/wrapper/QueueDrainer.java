/*
 * Runs after a batch has completed with nothing in flight. If no messages are queued, it fires all
 * waiting send callbacks. Otherwise it sends the queued writes and reads again, so those callbacks
 * fire only after the new batches complete as well. Failures of these resends go to callback, and
 * their successes do nothing here.
 */
package nx.remote.internal.wrapper;

import engine.connection.SendCallback;

public class QueueDrainer {
    @SuppressWarnings("rawtypes")
    final WrappedConnection connection;
    final SendCallback callback;

    @SuppressWarnings("rawtypes")
    public void drain() {

        assert connection.hasInFlight() == false;

        if (!connection.hasUnsent()) {

            // triggerCallbacks asserts there is nothing in flight or unsent, which the assertion
            // above and this branch have just established.
            connection.triggerCallbacks();

        } else {

            // Issue commands again, waiting for all commands to finalise
            if (connection.hasUnsent()) {

                // Writes are sent first; sendReads would flush any remaining writes anyway.
                if (connection.hasWritesQueued()) {
                    connection.sendWrites(new WriteDrainCallback(
                            this));
                }

                if (connection.hasReadsQueued()) {
                    connection.sendReads(new ReadDrainCallback(
                            this));
                }

            }
        }

    }

    @SuppressWarnings("rawtypes")
    public QueueDrainer(final WrappedConnection connection,
            final SendCallback callback) {
        this.connection = connection;
        this.callback = callback;
    }

}
