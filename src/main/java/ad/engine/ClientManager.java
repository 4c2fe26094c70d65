/*
 * Keeps a lock-guarded list of registered execution contexts, each stored with the stack trace
 * given at registration, and offers one shared manager through instance. Removal builds a
 * ClientEntry with a null trace, so it matches a registered entry only if ClientEntry equality
 * ignores the trace.
 */
package ad.engine;

import base.context.ExecutionContext;

import java.util.LinkedList;
import java.util.List;

public class ClientManager
{
    public static ClientManager instance = new ClientManager();
    private final List<ClientEntry> clients;
    /**
     * When true, the one-argument unregister skips the membership assertion.
     */
    public static volatile boolean shuttingDown = false;

    public ClientManager()
    {
        this.clients = new LinkedList<ClientEntry>();
    }

    public void register(ExecutionContext client, Throwable stacktrace)
    {
        synchronized (this)
        {
            assert !clients.contains(new ClientEntry(client, stacktrace));
            clients.add(new ClientEntry(client, stacktrace));
            assert clients.contains(new ClientEntry(client, null));
        }
    }

    public void unregister(ExecutionContext context, boolean shuttingDown)
    {
        synchronized (this)
        {
            // With assertions disabled nothing is checked, and removing an unknown context leaves
            // the list unchanged.
            assert shuttingDown || clients.contains(new ClientEntry(context, null)) : "Client to be shut down is not known to client manager."
                    + "\n  Client: "
                    + context
                    + "\n"
                    + "  Registered Clients: "
                    + clients;
            clients.remove(new ClientEntry(context, null));
        }
    }

    public void unregister(ExecutionContext context)
    {
        unregister(context, shuttingDown);
    }
}
