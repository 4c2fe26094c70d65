package one.engine.nx.nodes.v01;

import java.io.Serializable;

import nx.auth.TokenWithoutSecret;
import one.core.nodes.OneToken;

/**
 * A token of a client that carries no secret.
 */
public class OneTokenWithoutSecretData implements OneToken, Serializable {

	private static final long serialVersionUID = 1L;

	private TokenWithoutSecret token;

	public OneTokenWithoutSecretData(TokenWithoutSecret token) {
		this.token = token;
	}

	/**
	 * Leaves the token null until the field is set.
	 */
	@Deprecated
	public OneTokenWithoutSecretData() {
	}

}
