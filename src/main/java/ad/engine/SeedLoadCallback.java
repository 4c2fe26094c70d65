/*
 * Listener for one load attempt of a newly created seed node, created by SeedLoader.load with the
 * current attempt number. On success it builds a SeedNode from the context, a node reference for
 * the server node id and the secret, and hands it to the SeedListener; on failure the throwable
 * becomes the last cause reported if attempts run out.
 */
package ad.engine;

import base.context.ExecutionContext;
import ad.listener.AbstractNodeListener;
import ad.listener.SeedListener;
import ad.model.NodeData;
import ad.model.SeedNode;

class SeedLoadCallback extends AbstractNodeListener
{
    final SeedLoader parent;

    private final ExecutionContext context;

    private final String serverNodeId;

    private final String secret;

    private final SeedListener listener;

    /**
     * Zero-based attempt number; SeedLoader stops loading once the next value exceeds 4.
     */
    private final int depth;

    SeedLoadCallback(
            SeedLoader parent,
            ExecutionContext context,
            String serverNodeId,
            String secret,
            SeedListener listener,
            int depth
    )
    {
        this.parent = parent;
        this.context = context;
        this.serverNodeId = serverNodeId;
        this.secret = secret;
        this.listener = listener;
        this.depth = depth;
    }

    @Override
    public void onSuccess(NodeData<Object> data)
    {
        final SeedNode node = new SeedNode(
                context,
                parent.factory.nodeReference(serverNodeId),
                secret
        );
        listener.onLoaded(node);
    }

    // Retries loading with an increased attempt count
    @Override
    public void onError(Throwable t)
    {
        parent.load(depth + 1, serverNodeId, secret, t);
    }
}
