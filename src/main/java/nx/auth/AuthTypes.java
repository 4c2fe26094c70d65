package nx.auth;

import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;

/**
 * The classes of this package that are sent and stored.
 */
public class AuthTypes {

	/**
	 * Includes the nested Authorization enum, which travels inside tokens.
	 */
	public static final Class<?>[] TYPES = { Token.class, TokenWithSecret.class, Token.Authorization.class };

}
