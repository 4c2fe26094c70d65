package nx.remote;

import ad.remote.CompletionCallback;

/**
 * A node of a remote server as the engine sees it; wrappers add a session, version, filter or
 * access limit.
 */
public interface Endpoint {

    /**
     * Sends the writes that are pending for the endpoint and tells the callback once they are sent.
     */
    void execute(CompletionCallback callback);

}
