package app.seed;

/**
 * Takes the result of making a seed: its access token and session key, or why it failed.
 */
public interface SeedResultSink {

    void onSeeded(String accessToken, String sessionKey);

    /**
     * Told instead of onSeeded when the seed could not be made.
     */
    void onFailure(Throwable t);

}
