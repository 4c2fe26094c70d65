/*
 * Client-side view of a remote that combines node lookup, connection and sync handling, and
 * exposes the underlying channel and shutdown hooks.
 */
package nx.remote;

import de.mxro.service.callbacks.ShutdownCallback;

import engine.connection.Connection;
import engine.nodes.NodeSource;
import app.sync.callbacks.SyncHandler;

public interface RemoteClient extends
        NodeSource,
        Connection,
        SyncHandler {

    public RemoteConnection getChannel();

    public void addShutdownCallback(final ShutdownCallback callback);

}
