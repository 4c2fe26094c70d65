/*
 * Carries the user name and password for a new account; like the other login messages it holds
 * data only and has no behaviour.
 */
package nx.remote.messages.login;

/**
 * Registers a new user with a password.
 */
public class RegisterUserMessage implements LoginMessage {

    private static final long serialVersionUID = 1L;

    public final String userName;

    public final String password;

    public RegisterUserMessage(final String userName, final String password) {
        this.userName = userName;
        this.password = password;
    }

}
