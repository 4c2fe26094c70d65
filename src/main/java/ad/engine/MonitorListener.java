/*
 * Hands the outcome of one synchronization started by a MonitoredNode poll back to that owner. A
 * synchronized result is passed on with the node, depth and watching flag the poll was made with.
 * Every other outcome reaches the owner as a failure.
 */
package ad.engine;

import nx.core.nodes.v01.Reference;
import nx.remote.nodes.v01.AuthorizationException;
import nx.sync.Authorization;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;

/**
 * The outcome of one synchronization of a monitored node; a node that is not defined or not
 * authorized is a failure of the subscription.
 */
class MonitorListener extends SyncListener
{
    final MonitoredNode owner;

    private final String node;
    private final int depth;
    private final boolean watching;

    MonitorListener(MonitoredNode owner, String node, int depth, boolean watching)
    {
        this.owner = owner;
        this.node = node;
        this.depth = depth;
        this.watching = watching;
    }

    @Override
    public void onSynchronized(Object value, SynchronizationResult result)
    {
        // The owner polls the children while depth is above zero, and counts a changed descendant
        // only when watching is set.
        owner.onSynchronized(node, depth, watching, result);
    }

    @Override
    public void onFailure(Throwable t)
    {
        owner.onFailure(t);
    }

    @Override
    public void onUndefined(Reference<?> reference)
    {
        // The node named here is the one polled, which may be a descendant of the monitored
        // address.
        owner.onFailure(new IllegalStateException("The monitored node [" + node + "] is not defined."));
    }

    @Override
    public void onUnauthorized(Authorization authorization, String message)
    {
        owner.onFailure(new AuthorizationException(authorization, message));
    }
}
