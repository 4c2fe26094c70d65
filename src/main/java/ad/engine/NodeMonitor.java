package ad.engine;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import base.runtime.Transaction;

/**
 * Monitors nodes for the clients of an engine: each subscription synchronizes its node on a thread
 * of the monitor at its interval, until it is stopped or the engine is closed.
 */
class NodeMonitor implements Transaction.Monitor
{
    final LocalEngine engine;

    private final ScheduledExecutorService timer;

    NodeMonitor(LocalEngine engine)
    {
        this.engine = engine;
        // One daemon thread runs the polls of every subscription and does not keep the JVM alive.
        this.timer = Executors.newSingleThreadScheduledExecutor(new DaemonThreads(this));
    }

    @Override
    public Subscription subscribe(int interval, String address, int count, SubscriptionCallback callback)
    {
        final MonitoredNode node = new MonitoredNode(this, address, count, callback);
        // The first poll starts at once; each later one starts interval milliseconds after the
        // previous run returns.
        node.polls = timer.scheduleWithFixedDelay(node, 0, interval, TimeUnit.MILLISECONDS);
        return node;
    }

    void stop()
    {
        // This cancels the polls of every subscription without telling their callbacks.
        timer.shutdownNow();
    }
}
