/*
 * Adapts a server notice to the ConnectionNotice interface by forwarding code and message reads to
 * the wrapped notice; outer records the creating ChannelListener.
 */
package ad.engine;

import ad.model.ConnectionNotice;
import ad.server.ServerNotice;

class ChannelEvent implements ConnectionNotice
{
    final ChannelListener outer;

    private final ServerNotice notice;

    ChannelEvent(ChannelListener outer, ServerNotice notice)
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
