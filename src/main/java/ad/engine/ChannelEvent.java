package ad.engine;

import ad.model.ConnectionNotice;
import ad.server.ServerNotice;

/**
 * Channel-side wrapper over a server notice.
 */
class ChannelEvent implements ConnectionNotice
{
    final ChannelListener outer;

    private final ServerNotice connectionInfo;

    ChannelEvent(ChannelListener outer, ServerNotice connectionInfo)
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
