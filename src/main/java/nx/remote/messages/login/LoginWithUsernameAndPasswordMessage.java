package nx.remote.messages.login;

/**
 * Opens a session for a user who gives the password.
 */
public class LoginWithUsernameAndPasswordMessage implements LoginMessage {

    private static final long serialVersionUID = 1L;

    public final String userName;

    /**
     * Kept as given and written out as part of the serialized message.
     */
    public final String password;

    public LoginWithUsernameAndPasswordMessage(final String userName, final String password) {
        this.userName = userName;
        this.password = password;
    }

}
