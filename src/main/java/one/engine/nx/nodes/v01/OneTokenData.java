package one.engine.nx.nodes.v01;

import java.io.Serializable;

import nx.auth.v01.TokenWithSecret;
import one.core.nodes.OneToken;

/**
 * A token of a client, which may carry a secret.
 */
public class OneTokenData implements OneToken, Serializable {

	private static final long serialVersionUID = 1L;

	private TokenWithSecret token;

	public OneTokenData(TokenWithSecret token) {
		this.token = token;
	}

	public TokenWithSecret getToken() {
		return token;
	}

	/**
	 * Leaves the token null; getToken then returns null until the field is set.
	 */
	@Deprecated
	public OneTokenData() {
	}

}
