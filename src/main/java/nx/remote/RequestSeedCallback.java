/*
 * Adapts the response list of a seed request to a SeedRequestCallback. A single SeedResponse
 * forwards itself to the callback, any other response type throws IllegalStateException, and
 * failures reach callback.onFailure unchanged.
 */
package nx.remote;

import de.mxro.async.callbacks.ListCallback;

import engine.callbacks.SeedRequestCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.SeedResponse;

class RequestSeedCallback implements ListCallback {

    private final SeedRequestCallback callback;

    RequestSeedCallback(final SeedRequestCallback callback) {
        super();
        this.callback = callback;
    }

    public void handleResponse(final List<RemoteResponse> response) {

        // Checked only with assertions enabled; otherwise the first response is used and the rest
        // are ignored.
        assert response.size() == 1 : "Only 1 response should be returned but received [" + response
                + "]";

        final RemoteResponse message = response.get(0);

        if (message instanceof SeedResponse) {
            ((SeedResponse) message).forwardTo(callback);
        } else {
            // The message names both the expected class and the received response.
            throw new IllegalStateException("Expected a " + SeedResponse.class
                    + " but received [" + message + "]");
        }

    }

    @Override
    public void onFailure(final Throwable t) {
        callback.onFailure(t);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final Object result) {

        handleResponse((List<RemoteResponse>) result);

    }

}
