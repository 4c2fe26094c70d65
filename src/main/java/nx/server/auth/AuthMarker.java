/*
 * Declares an empty public class with no fields or methods.
 */
package nx.server.auth;

public class AuthMarker {

}
