package engine.callbacks;

/**
 * Told the access token and session key of a new seed.
 */
public interface SeedRequestCallback {

    /**
     * Receives both values of the new seed in one call.
     */
    void onSeeded(String accessToken, String sessionKey);

    void onFailure(Throwable t);

}
