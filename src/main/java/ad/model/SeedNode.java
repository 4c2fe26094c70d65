package ad.model;

import base.context.ExecutionContext;

/**
 * A seed node created on the server and loaded by a client, with the secret it was created with.
 */
public class SeedNode {

	private final ExecutionContext client;
	private final Object reference;
	private final String secret;

	/**
	 * The secret is the one the node was created with; only the reference has a getter.
	 */
	public SeedNode(ExecutionContext client, Object reference, String secret) {
		this.client = client;
		this.reference = reference;
		this.secret = secret;
	}

	public Object getReference() {
		return reference;
	}

}
