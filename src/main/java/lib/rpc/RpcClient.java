package lib.rpc;

import de.mxro.service.callbacks.ShutdownCallback;

/**
 * Sends a request body to a url and hands back the body of the reply.
 */
public interface RpcClient {

    /**
     * Reports either the reply body or the failure through callback.
     */
    void send(String url, byte[] body, BytesCallback callback);

    void shutdown(ShutdownCallback callback);

}
