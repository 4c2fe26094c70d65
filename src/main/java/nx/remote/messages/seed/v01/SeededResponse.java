/*
 * Answers a successful seed request; forwardTo hands the new access token and session key to the
 * callback's onSeeded, in that order.
 */
package nx.remote.messages.seed.v01;

import engine.callbacks.SeedRequestCallback;
import nx.remote.messages.seed.SeedResponse;

/**
 * A new seed: its access token and session key.
 */
public class SeededResponse implements SeedResponse {

    private static final long serialVersionUID = 1L;

    private final String accessToken;

    private final String sessionKey;

    /**
     * The constructor takes the token before the key; swapping the arguments would pass them to
     * onSeeded swapped as well.
     */
    public SeededResponse(final String newAccessToken, final String newSessionKey) {
        this.accessToken = newAccessToken;
        this.sessionKey = newSessionKey;
    }

    @Override
    public void forwardTo(final SeedRequestCallback callback) {
        callback.onSeeded(accessToken, sessionKey);
    }

}
