/*
 * Loads a seed node right after its creation and reports it to a SeedListener. onCreated starts at
 * depth 0; each attempt loads the node reference with the secret as name and a SeedLoadCallback,
 * whose error path calls load again with the next depth. Creation errors go straight to the
 * listener.
 */
package ad.engine;

import base.context.ExecutionContext;
import ad.listener.SeedListener;
import ad.observer.SeedCreationListener;

class SeedLoader implements SeedCreationListener
{
    final EngineDsl factory;

    private final SeedListener listener;
    private final ExecutionContext context;

    SeedLoader(EngineDsl factory, SeedListener listener, ExecutionContext context)
    {
        this.factory = factory;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onCreated(String serverNodeId, String secret)
    {
        load(0, serverNodeId, secret, null);
    }

    final void load(final int depth, final String serverNodeId, final String secret, Throwable lastCause)
    {
        // Gives up after five failed attempts
        if (depth > 4) {
            // Example: attempts run at depths 0 to 4; the fifth failure calls load with 5, which
            // lands here, reports that failure as the cause and issues no further load.
            listener.onError(new Exception(
                    "Cannot load newly created seed node. [" + serverNodeId + ", " + secret + "]",
                    lastCause
            ));
            return;
        }

        factory.load(factory.nodeReference(serverNodeId))
                .withName(secret)
                .createCallback(context)
                .accept(new SeedLoadCallback(
                        this,
                        context,
                        serverNodeId,
                        secret,
                        listener,
                        depth
                ));
    }

    @Override
    public void onError(Throwable t)
    {
        listener.onError(t);
    }
}
