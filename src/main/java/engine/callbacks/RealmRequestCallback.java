package engine.callbacks;

/**
 * Told the root node of a requested realm and its access token.
 */
public interface RealmRequestCallback {

    /**
     * nodeUri names the realm's root node; accessToken grants access to it.
     */
    void onSuccess(String nodeUri, String accessToken);

    void onFailure(Throwable t);

}
