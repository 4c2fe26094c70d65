package nx.remote.messages.realm.v01;

import engine.callbacks.RealmRequestCallback;
import nx.remote.messages.RemoteResponse;

/**
 * The root node of a requested realm with its access token, or why the request was refused.
 */
public class RequestNodeResponse implements RemoteResponse {

    private static final long serialVersionUID = 1L;

    private final String nodeUri;

    private final String accessToken;

    /**
     * Non-null means refused, and nodeUri and accessToken are then not delivered.
     */
    private final Throwable failure;

    public RequestNodeResponse(final String nodeUri, final String accessToken,
            final Throwable failure) {
        this.nodeUri = nodeUri;
        this.accessToken = accessToken;
        this.failure = failure;
    }

    public void deliverTo(final RealmRequestCallback callback) {
        if (failure != null) {
            callback.onFailure(failure);
        } else {
            // The order is nodeUri then accessToken; both are Strings, so a swap would still
            // compile.
            callback.onSuccess(nodeUri, accessToken);
        }
    }

}
