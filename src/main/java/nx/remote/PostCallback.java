/*
 * Turns the response list of a post request into calls on a PostResultCallback. Only the first
 * response is read: a PostResponseData is mapped by its type to success, does-not-exist or
 * failure. An unauthorized response becomes an AuthorizationException for onUnauthorized, and
 * anything else throws. Transport failures are split the same way, authorization errors apart from
 * the rest.
 */
package nx.remote;

import de.mxro.async.callbacks.ListCallback;

import engine.callbacks.PostResultCallback;

import java.util.List;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.UnauthorizedRequestResponse;
import nx.remote.messages.v01.PostResponseData;
import nx.remote.messages.v01.PostResponseData.ResponseType;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.remote.nodes.v01.AuthorizationException;

class PostCallback implements ListCallback {

    private final PostResultCallback callback;

    PostCallback(final PostResultCallback callback) {
        super();
        this.callback = callback;
    }

    public void handleResponse(final List<RemoteResponse> response) {

        // There is no size check; responses after the first are ignored and an empty list throws
        // IndexOutOfBoundsException.
        final RemoteResponse firstResponse = response.get(0);

        if (firstResponse instanceof PostResponseData) {
            final PostResponseData postResponseData = (PostResponseData) firstResponse;

            // The type is compared with equals, so a null type throws NullPointerException before
            // any branch is taken.
            if (postResponseData.type
                    .equals(ResponseType.SUCCESS)) {
                callback.onSuccess();
            } else if (postResponseData.type
                    .equals(ResponseType.DOESNOTEXIST)) {

                callback.onDoesNotExist();
            } else if (postResponseData.type
                    .equals(ResponseType.FAIL)) {
                // For FAIL, the callback receives the failMessage carried in the response.
                callback.onFailure(postResponseData.failMessage);
            } else {
                // Reached for any response type not matched above.
                throw new IllegalStateException(
                        "Unsupported post message response type [" + postResponseData.type + "]");
            }
        } else if (firstResponse instanceof UnauthorizedRequestResponse) {
            // The fields are read through a cast to UnauthorizedRequestResponseData; its cause and
            // message become the AuthorizationException.
            callback.onUnauthorized(new AuthorizationException(
                    ((UnauthorizedRequestResponseData) firstResponse).cause,
                    ((UnauthorizedRequestResponseData) firstResponse).message));
        } else {
            // Only the class of the unexpected response is reported, not its content.
            throw new IllegalStateException(
                    "Expected a PostResponse but got [" + firstResponse.getClass() + "]");
        }
    }

    /**
     * Authorization failures reach the callback as such, any other failure as a failure.
     */
    @Override
    public void onFailure(final Throwable t) {

        if (t instanceof AuthorizationException) {
            callback.onUnauthorized((AuthorizationException) t);
        } else {
            callback.onFailure(t);
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final Object result) {
        // Unchecked cast of the transport result to the response list.
        handleResponse((List<RemoteResponse>) result);
    }

}
