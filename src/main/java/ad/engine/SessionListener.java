/*
 * Relays session observer events to the config object of a RequestInfo, reading
 * session.getConfig() again for each event. Details and notices are wrapped in SessionInfo and
 * SessionEvent; ready and error events are forwarded unchanged.
 */
package ad.engine;

import ad.observer.SessionObserver;
import app.request.RequestInfo;
import ad.server.ServerDetails;
import ad.server.ServerNotice;

class SessionListener implements SessionObserver
{
    final EngineDsl factory;

    private final RequestInfo session;

    SessionListener(EngineDsl factory, RequestInfo session)
    {
        this.factory = factory;
        this.session = session;
    }

    @Override
    public void onDetails(ServerDetails connectionInfo)
    {
        session.getConfig().onDetails(new SessionInfo(this, connectionInfo));
    }

    @Override
    public void onReady()
    {
        session.getConfig().onReady();
    }

    @Override
    public void onNotice(ServerNotice event)
    {
        session.getConfig().onNotice(new SessionEvent(this, event));
    }

    @Override
    public void onError(Throwable t)
    {
        session.getConfig().onError(t);
    }
}
