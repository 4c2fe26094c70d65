package lib.rpc;

/**
 * Told the client created for a url.
 */
public interface ClientCallback {

    /**
     * Receives the client made for the requested url.
     */
    void onClient(RpcClient client);

}
