/*
 * Presents a server notice to the session config as a ConnectionNotice; outer records the creating
 * SessionListener, and both getters read the wrapped notice.
 */
package ad.engine;

import ad.model.ConnectionNotice;
import ad.server.ServerNotice;

class SessionEvent implements ConnectionNotice
{
    final SessionListener outer;

    private final ServerNotice notice;

    SessionEvent(SessionListener outer, ServerNotice notice)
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
