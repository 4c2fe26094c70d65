/*
 * Builds tokens that carry a secret. create leaves the secret null. withSecret makes a new token
 * with the same id and access plus the given secret and does not change the old one.
 */
package nx.auth;

import nx.auth.v01.Token;
import nx.auth.v01.TokenWithSecret;

/**
 * Makes tokens.
 */
public class Tokens {

	public static TokenWithSecret create(String id, Token.Authorization authorization) {
		return new TokenWithSecret(id, authorization, null);
	}

	public static TokenWithSecret withSecret(TokenWithSecret token, String secret) {
		return new TokenWithSecret(token.getToken(), token.getAuthorization(), secret);
	}

}
