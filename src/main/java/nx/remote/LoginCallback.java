/*
 * Adapts the raw response list of a login exchange to a LoginResultCallback. onSuccess casts the
 * result to a list of remote responses. handleResponse expects exactly one LoginResponse and lets
 * it report itself to the wrapped callback, while transport failures pass straight through.
 */
package nx.remote;

import de.mxro.async.callbacks.ListCallback;

import engine.callbacks.LoginResultCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginResponse;

class LoginCallback implements ListCallback {

    private final LoginResultCallback callback;

    LoginCallback(final LoginResultCallback callback) {
        super();
        this.callback = callback;
    }

    public void handleResponse(final List<RemoteResponse> response) {

        // The size is checked only by an assertion, so with assertions disabled any extra
        // responses are ignored and an empty list makes get(0) throw.
        assert response.size() == 1 : "Only 1 response should be returned but received [" + response
                + "]";

        final RemoteResponse message = response.get(0);

        if (message instanceof LoginResponse) {
            ((LoginResponse) message).reportTo(callback);
        } else {
            // Any other response type is raised to whoever invoked onSuccess rather than reported
            // to the callback.
            throw new IllegalStateException("Expected a " + LoginResponse.class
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

        // Unchecked cast: a result that is not a List fails here with ClassCastException.
        handleResponse((List<RemoteResponse>) result);

    }

}
