/*
 * Keeps the refusal reason and its text as fields, while the exception message comes from
 * cause.withMessage(message), so cause must not be null.
 */
package nx.remote.nodes.v01;

import nx.sync.Authorization;

/**
 * The server refused a request for its sender.
 */
public class AuthorizationException extends Exception {

    private static final long serialVersionUID = 1L;

    public final Authorization cause;

    public final String message;

    public AuthorizationException(final Authorization cause, final String message) {
        super(cause.withMessage(message));
        this.cause = cause;
        this.message = message;
    }

}
