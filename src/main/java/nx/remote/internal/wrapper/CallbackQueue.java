/*
 * Collects send callbacks and runs them all as successes in one go, once the connection is idle.
 */
package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import engine.connection.SendCallback;
import app.util.TreeListConverter;

public class CallbackQueue {

    List<SendCallback> callbacks = new LinkedList<SendCallback>();

    public void addCallback(final SendCallback callback) {
        this.callbacks.add(callback);
    }

    public void runCallbacks() {

        // The list is copied and cleared before any callback runs. A callback that registers
        // another callback therefore lands in the next round, and the list is not modified while
        // it is being iterated.
        final List<SendCallback> originalCallbacks = new ArrayList<SendCallback>(
                callbacks);

        callbacks.clear();

        for (final SendCallback callback : TreeListConverter.convert(
                originalCallbacks)) {
            callback.onSuccess();
        }

    }

}
