package ad.engine;

import java.util.List;
import java.util.concurrent.Future;

import app.action.Action;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.sync.grammars.SynchronizationResult;

/**
 * A subscription to a node: every poll synchronizes the node and its descendants down to count
 * levels. The callback is told the subscription once the node is first synchronized, and again
 * whenever a later poll finds the node or a descendant changed.
 */
class MonitoredNode implements Subscription, Runnable
{
    final NodeMonitor monitor;

    private final String address;
    private final int count;
    private final SubscriptionCallback callback;
    /**
     * The timer thread reads subscribed in run without the lock, hence volatile; stopped is only
     * touched under the lock.
     */
    private volatile boolean subscribed;
    private boolean stopped;
    volatile Future<?> polls;

    MonitoredNode(NodeMonitor monitor, String address, int count, SubscriptionCallback callback)
    {
        this.monitor = monitor;
        this.address = address;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        // The flag is read once per poll and handed to every descendant, so a poll that began
        // before the first notice never reports descendant changes.
        poll(address, count, subscribed);
    }

    private void poll(String node, int depth, boolean watching)
    {
        monitor.engine.getClient().getSync().synchronize(Nodes.reference(node),
                new MonitorListener(this, node, depth, watching));
    }

    /**
     * Before the subscription is told, only the monitored node itself counts; after that, every
     * change of the node does, and every change of a descendant that was polled since.
     */
    void onSynchronized(String node, int depth, boolean watching, SynchronizationResult result)
    {
        synchronized (this) {
            if (stopped) {
                return;
            }
            // Example: before the first notice, any result for the root counts, even UNCHANGED;
            // after it, only CHANGED counts, and for a descendant only if its poll began after
            // subscribing.
            if (subscribed ? result == SynchronizationResult.CHANGED && (watching || node.equals(address))
                    : node.equals(address)) {
                subscribed = true;
                callback.onSubscribed(this);
            }
        }
        // Children are fetched outside the lock; depth 0 ends the recursion, so count 2 reaches
        // grandchildren.
        if (depth > 0) {
            final List<String> children = monitor.engine.execute(NetworkActions.children().of(Nodes.reference(node)));
            for (String child : children) {
                poll(child, depth - 1, watching);
            }
        }
    }

    synchronized void onFailure(Throwable t)
    {
        if (!stopped) {
            callback.onFailure(t);
        }
    }

    /**
     * Once stopped, the callback is told nothing more.
     */
    @Override
    public void stop(Action action)
    {
        synchronized (this) {
            stopped = true;
            // cancel(false) lets a running poll finish; the stopped check then drops its results.
            polls.cancel(false);
        }
        action.perform();
    }
}
