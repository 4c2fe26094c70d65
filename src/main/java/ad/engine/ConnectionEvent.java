package ad.engine;

import ad.model.ConnectionNotice;
import ad.server.ServerNotice;

/**
 * Connection-side wrapper over a server notice.
 */
class ConnectionEvent implements ConnectionNotice
{
    final ConnectionListener outer;

    private final ServerNotice connectionInfo;

    ConnectionEvent(ConnectionListener outer, ServerNotice connectionInfo)
    {
        this.outer = outer;
        this.connectionInfo = connectionInfo;
    }

    @Override
    public String getCode()
    {
        return connectionInfo.getCode();
    }

    @Override
    public String getMessage()
    {
        return connectionInfo.getMessage();
    }
}
