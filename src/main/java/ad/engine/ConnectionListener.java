/*
 * Forwards connection observer events to the status object of a ServiceInfo, fetching
 * connection.getStatus() anew for every event. Server details and notices are wrapped in
 * ConnectionInfo and ConnectionEvent first, so the status receives model interfaces; ready, closed
 * and error events pass through without wrapping.
 */
package ad.engine;

import ad.observer.ConnectionObserver;
import app.request.ServiceInfo;
import ad.server.ServerDetails;
import ad.server.ServerNotice;

class ConnectionListener implements ConnectionObserver
{
    final EngineDsl factory;

    private final ServiceInfo connection;

    ConnectionListener(EngineDsl factory, ServiceInfo connection)
    {
        this.factory = factory;
        this.connection = connection;
    }

    @Override
    public void onDetails(ServerDetails connectionInfo)
    {
        connection.getStatus().onDetails(new ConnectionInfo(this, connectionInfo));
    }

    @Override
    public void onClosed()
    {
        connection.getStatus().onClosed();
    }

    @Override
    public void onReady()
    {
        connection.getStatus().onReady();
    }

    @Override
    public void onNotice(ServerNotice event)
    {
        connection.getStatus().onNotice(new ConnectionEvent(this, event));
    }

    @Override
    public void onError(Throwable t)
    {
        connection.getStatus().onError(t);
    }
}
