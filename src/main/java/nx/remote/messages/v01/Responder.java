package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.statement.StatementCallback;
import nx.remote.messages.RemoteResponse;
import nx.sync.Authorization;

/**
 * Turns what the sync handler reports about one message into the response to that message.
 */
abstract class Responder implements StatementCallback {

    /**
     * Package-visible so subclasses answer on the same callback.
     */
    final ValueCallback<RemoteResponse> callback;

    Responder(final ValueCallback<RemoteResponse> callback) {
        this.callback = callback;
    }

    @Override
    public void onError(final Throwable error) {
        // An error is sent as a response, not through onFailure, so it keeps its place among the
        // batch's responses.
        callback.onSuccess(new FailureResponseData(error));
    }

    @Override
    public void onFailure(final Authorization reason, final String message) {
        // A refusal also travels as a response, carrying reason and message.
        callback.onSuccess(new UnauthorizedRequestResponseData(reason, message));
    }

}
