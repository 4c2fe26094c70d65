/*
 * Adapts the response list of a realm request to a RealmRequestCallback. Exactly one
 * RequestNodeResponse is expected, and it delivers itself to the callback. Any other response
 * throws, and transport failures pass straight to onFailure.
 */
package nx.remote;

import de.mxro.async.callbacks.ListCallback;

import engine.callbacks.RealmRequestCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.realm.v01.RequestNodeResponse;

class RequestRealmCallback implements ListCallback {

    private final RealmRequestCallback callback;

    RequestRealmCallback(final RealmRequestCallback callback) {
        super();
        this.callback = callback;
    }

    public void handleResponse(final List<RemoteResponse> response) {

        // This is only an assertion; with assertions off, extra responses are ignored and an empty
        // list fails at get(0).
        assert response.size() == 1 : "Only 1 response should be returned but received [" + response
                + "]";

        final RemoteResponse message = response.get(0);

        if (message instanceof RequestNodeResponse) {
            ((RequestNodeResponse) message).deliverTo(callback);
        } else {
            // Thrown to the caller of onSuccess, not passed to the callback.
            throw new IllegalStateException(
                    "Expected a RequestRealmResponse but received [" + message + "]");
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
