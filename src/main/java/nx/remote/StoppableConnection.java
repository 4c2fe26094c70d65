package nx.remote;

import de.mxro.service.callbacks.ShutdownCallback;

/**
 * A connection that holds resources and must be shut down.
 */
public interface StoppableConnection extends RemoteConnection {

    /**
     * Release of the held resources is reported through the callback.
     */
    void shutdown(ShutdownCallback callback);

}
