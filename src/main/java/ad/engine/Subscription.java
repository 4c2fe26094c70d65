package ad.engine;

import app.action.Action;

/**
 * The monitoring of a node by the engine.
 */
public interface Subscription
{
    /**
     * Stops the monitoring and then performs the action.
     */
    void stop(Action action);
}
