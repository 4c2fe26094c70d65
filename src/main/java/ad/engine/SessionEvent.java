package ad.engine;

import ad.model.ConnectionNotice;
import ad.server.ServerNotice;

/**
 * Delegates code and message to the wrapped server notice.
 */
class SessionEvent implements ConnectionNotice
{
    final SessionListener outer;

    private final ServerNotice connectionInfo;

    SessionEvent(SessionListener outer, ServerNotice connectionInfo)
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
