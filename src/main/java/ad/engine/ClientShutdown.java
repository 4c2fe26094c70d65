package ad.engine;

import app.dsl.Dsl;
import base.callback.EventCallback;
import base.context.ExecutionContext;
import base.event.ShutdownEvent;

/**
 * Shuts a client down: it is no longer alive nor known to the client manager, and then the callback
 * is told.
 */
class ClientShutdown implements Dsl.Shutdown
{
    final EngineDsl factory;

    private final ExecutionContext context;

    ClientShutdown(EngineDsl factory, ExecutionContext context)
    {
        this.factory = factory;
        this.context = context;
    }

    @Override
    public void then(EventCallback callback)
    {
        // The context is marked dead before it is unregistered and before the callback runs, so
        // the callback never sees it alive.
        context.setAlive(false);
        ClientManager.instance.unregister(context);
        callback.onShutdown(new ShutdownEvent(context));
    }
}
