/*
 * Adapts ServerDetails to ConnectionDetails for SessionListener.onDetails; all four getters
 * delegate to the wrapped details on each call, so the values seen are whatever that object
 * returns at the time of the call.
 */
package ad.engine;

import ad.model.ConnectionDetails;
import ad.server.ServerDetails;

class SessionInfo implements ConnectionDetails
{
    final SessionListener outer;

    private final ServerDetails connectionInfo;

    SessionInfo(SessionListener outer, ServerDetails connectionInfo)
    {
        this.outer = outer;
        this.connectionInfo = connectionInfo;
    }

    @Override
    public String getAddress()
    {
        return connectionInfo.getAddress();
    }

    @Override
    public String getName()
    {
        return connectionInfo.getName();
    }

    @Override
    public String getDescription()
    {
        return connectionInfo.getDescription();
    }

    @Override
    public String getId()
    {
        return connectionInfo.getId();
    }
}
