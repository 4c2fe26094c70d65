/*
 * Wraps a server notice as a ConnectionNotice for ConnectionListener; code and message are read
 * from the wrapped notice on each call, not copied.
 */
package ad.engine;

import ad.model.ConnectionNotice;
import ad.server.ServerNotice;

class ConnectionEvent implements ConnectionNotice
{
    final ConnectionListener outer;

    private final ServerNotice notice;

    ConnectionEvent(ConnectionListener outer, ServerNotice notice)
    {
        this.outer = outer;
        this.notice = notice;
    }

    @Override
    public String getCode()
    {
        return notice.getCode();
    }

    @Override
    public String getMessage()
    {
        return notice.getMessage();
    }
}
