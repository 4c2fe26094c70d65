package nx.auth.v01;

/**
 * A token with the secret that proves it; the secret is null while none is given.
 */
public class TokenWithSecret extends Token {

	private static final long serialVersionUID = 1L;

	private String secret;

	public TokenWithSecret(String token, Authorization authorization, String secret) {
		super(token, authorization);
		// May be null, meaning no secret has been given yet.
		this.secret = secret;
	}

	public String getSecret() {
		return secret;
	}

	/**
	 * Leaves the id, authorization and secret all null.
	 */
	@Deprecated
	public TokenWithSecret() {
	}

}
