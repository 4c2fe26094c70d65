package nx.remote.internal.wrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Drainers queued while batches are in flight; they run together once none is.
 */
public class DrainQueue {

    @SuppressWarnings("rawtypes")
    final WrappedConnection connection;

    /**
     * Filled by add and emptied at the start of each runAll.
     */
    private final List<QueueDrainer> drainers = new ArrayList<QueueDrainer>();

    @SuppressWarnings("rawtypes")
    public DrainQueue(final WrappedConnection connection) {
        this.connection = connection;
    }

    public void add(final QueueDrainer drainer) {
        drainers.add(drainer);
    }

    /**
     * Drainers added while these run wait for the next call.
     */
    public void runAll() {
        // Iterating the live list while a drainer adds to it would throw
        // ConcurrentModificationException, so the loop runs over a copy.
        final List<QueueDrainer> toRun = new ArrayList<QueueDrainer>(drainers);
        drainers.clear();
        for (final QueueDrainer drainer : toRun) {
            drainer.drain();
        }
    }

}
