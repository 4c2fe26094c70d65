package nx.remote.messages.v01;

import nx.remote.messages.AuthorizedRemoteResponse;

/**
 * A response to a message the server carried out.
 */
abstract class SucceededResponseData implements AuthorizedRemoteResponse {

    private static final long serialVersionUID = 1L;

    /**
     * Subclasses only supply apply(); a succeeded response never reports an error.
     */
    @Override
    public boolean hasFailed() {
        return false;
    }

    @Override
    public Throwable getError() {
        return null;
    }

}
