package nx.auth;

import nx.auth.v01.Token;

/**
 * A token that names a node and the access it grants, without its secret.
 */
public interface TokenWithoutSecret {

	/**
	 * The id of the node the token is for.
	 */
	String getToken();

	Token.Authorization getAuthorization();

}
