/*
 * Bridges channel observer callbacks to the state object of a ServiceDetails: every event re-reads
 * channel.getState() at call time and forwards to it, wrapping server details in ChannelInfo and
 * notices in ChannelEvent so the state sees the model interfaces instead of server types.
 */
package ad.engine;

import ad.observer.ChannelObserver;
import app.request.ServiceDetails;
import ad.server.ServerDetails;
import ad.server.ServerNotice;

class ChannelListener implements ChannelObserver
{
    final EngineDsl factory;

    private final ServiceDetails channel;

    ChannelListener(EngineDsl factory, ServiceDetails channel)
    {
        this.factory = factory;
        this.channel = channel;
    }

    @Override
    public void onDetails(ServerDetails connectionInfo)
    {
        channel.getState().onDetails(new ChannelInfo(this, connectionInfo));
    }

    @Override
    public void onReady()
    {
        channel.getState().onReady();
    }

    @Override
    public void onClosed()
    {
        channel.getState().onClosed();
    }

    @Override
    public void onNotice(ServerNotice event)
    {
        channel.getState().onNotice(new ChannelEvent(this, event));
    }

    @Override
    public void onError(Throwable t)
    {
        channel.getState().onError(t);
    }
}
