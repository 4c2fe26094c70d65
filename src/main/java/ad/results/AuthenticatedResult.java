/*
 * Carries a loaded reference together with a secret token and an address token as an event of a
 * client's context. All three are set once in the constructor and only read afterwards.
 */
package ad.results;

import base.context.ExecutionContext;
import base.event.ResultEvent;
import one.core.nodes.OneTypedReference;

/**
 * A loaded node with the tokens that grant access to it.
 */
public class AuthenticatedResult extends ResultEvent<Object> {

	private final OneTypedReference<?> reference;
	private final String secretToken;
	private final String addressToken;

	public AuthenticatedResult(ExecutionContext client, OneTypedReference<?> reference,
			String secretToken, String addressToken) {
		// The client becomes the event's context through the ResultEvent constructor.
		super(client);
		this.reference = reference;
		this.secretToken = secretToken;
		this.addressToken = addressToken;
	}

	public OneTypedReference<?> getReference() {
		return reference;
	}

	public String getSecretToken() {
		return secretToken;
	}

	public String getAddressToken() {
		return addressToken;
	}

}
