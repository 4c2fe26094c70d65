/*
 * Exposes ServerDetails through the ConnectionDetails interface for ConnectionListener.onDetails;
 * address, name, description and id are each fetched from the wrapped object on every call, so no
 * values are copied when it is constructed.
 */
package ad.engine;

import ad.model.ConnectionDetails;
import ad.server.ServerDetails;

class ConnectionInfo implements ConnectionDetails
{
    final ConnectionListener outer;

    private final ServerDetails connectionInfo;

    ConnectionInfo(ConnectionListener outer, ServerDetails connectionInfo)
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
