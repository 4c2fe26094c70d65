package ad.engine;

/**
 * Told once the engine monitors a node, or why it cannot.
 */
public interface SubscriptionCallback
{
    /**
     * MonitoredNode calls this on the first sync and on each later change.
     */
    void onSubscribed(Subscription subscription);

    void onFailure(Throwable t);
}
