package nx.remote.messages.seed;

import engine.callbacks.SeedRequestCallback;
import nx.remote.messages.RemoteResponse;

/**
 * The answer of the seed service.
 */
public interface SeedResponse extends RemoteResponse {

    /**
     * SeededResponse calls onSeeded and SeedFailureResponse calls onFailure, each exactly once.
     */
    void forwardTo(SeedRequestCallback callback);

}
