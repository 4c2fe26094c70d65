package nx.auth;

/**
 * The identities messages are created with.
 */
public class Authorizations {

    /**
     * Stands in a message until the connection that sends it puts its own identity there.
     */
    public static final Identity DEFAULT = new Identity("default");

}
