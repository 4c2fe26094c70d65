/*
 * Carries only a session id, so a client can log in again without a user name and password.
 */
package nx.remote.messages.login;

/**
 * Resumes a session opened before.
 */
public class LoginWithSessionIdMessage implements LoginMessage {

    private static final long serialVersionUID = 1L;

    public final String sessionId;

    public LoginWithSessionIdMessage(final String sessionId) {
        this.sessionId = sessionId;
    }

}
