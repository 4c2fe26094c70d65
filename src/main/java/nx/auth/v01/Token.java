package nx.auth.v01;

import java.io.Serializable;

import nx.auth.TokenWithoutSecret;

/**
 * A token for the node with an id and the access it grants.
 */
public class Token implements TokenWithoutSecret, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The access a token grants.
	 */
	public enum Authorization {
		READONLY, WRITEONLY, READWRITE
	}

	/**
	 * Not final, so that the no-argument constructor can leave them unset.
	 */
	private String token;
	private Authorization authorization;

	public Token(String token, Authorization authorization) {
		this.token = token;
		this.authorization = authorization;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public Authorization getAuthorization() {
		return authorization;
	}

	/**
	 * Leaves token and authorization null; use the two-argument constructor instead.
	 */
	@Deprecated
	public Token() {
	}

}
