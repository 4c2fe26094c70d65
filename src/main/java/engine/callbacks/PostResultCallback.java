package engine.callbacks;

import nx.remote.nodes.v01.AuthorizationException;

/**
 * Told whether a post reached its node.
 */
public interface PostResultCallback {

    void onSuccess();

    void onDoesNotExist();

    void onFailure(Throwable t);

    /**
     * A refusal for lack of access, reported apart from other failures in onFailure.
     */
    void onUnauthorized(AuthorizationException e);

}
