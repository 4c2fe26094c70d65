/*
 * Answers a seed request with an error; forwardTo passes the stored failure to the callback's
 * onFailure, so the callback never gets onSeeded from it.
 */
package nx.remote.messages.seed.v01;

import engine.callbacks.SeedRequestCallback;
import nx.remote.messages.seed.SeedResponse;

/**
 * Why no seed could be made.
 */
public class SeedFailureResponse implements SeedResponse {

    private static final long serialVersionUID = 1L;

    private final Throwable failure;

    public SeedFailureResponse(final Throwable failure) {
        this.failure = failure;
    }

    @Override
    public void forwardTo(final SeedRequestCallback callback) {
        callback.onFailure(failure);
    }

}
