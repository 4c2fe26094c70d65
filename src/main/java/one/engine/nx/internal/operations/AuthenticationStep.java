package one.engine.nx.internal.operations;

import app.request.OptionsBaseRequest;

/**
 * A step of an authentication: the load whose callback receives the authenticated node.
 */
class AuthenticationStep {

	/**
	 * Kept as given; the step holds nothing besides this request.
	 */
	final OptionsBaseRequest<Object> operation;

	AuthenticationStep(final OptionsBaseRequest<Object> operation) {
		this.operation = operation;
	}

}
