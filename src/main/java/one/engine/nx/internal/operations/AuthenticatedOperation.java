/*
 * Ends an authentication step. Once the node is loaded, it builds an AuthenticatedResult from the
 * loaded client and reference and hands it to step.operation.callback, and the same callback also
 * receives any load failure.
 */
package one.engine.nx.internal.operations;

import ad.callbacks.LoadCallback;
import base.context.ExecutionContext;
import ad.results.AuthenticatedResult;
import ad.results.LoadedResult;

import nx.auth.v01.TokenWithSecret;

import one.core.nodes.OneTypedReference;

/**
 * Passes a loaded node together with the values of the supplied tokens on to
 * the callback of the given step.
 */
class AuthenticatedOperation extends LoadCallback {
	
	AuthenticatedOperation(final AuthenticationStep step,
			final TokenWithSecret address, final TokenWithSecret secret) {
		super();
		this.step = step;
		this.address = address;
		this.secret = secret;
	}

	final AuthenticationStep step;
	private final TokenWithSecret address;
	private final TokenWithSecret secret;

	

	@SuppressWarnings("rawtypes")
	@Override
	public void onResult(final LoadedResult<Object> loaded) {
		
		final OneTypedReference ref = loaded.getReference();
		final ExecutionContext client = loaded.getClient();
		// The address is optional: without an address token the result carries null as the address
		// value.
		String addressValue = null;
		if (address != null) {
			addressValue = address.getToken();
		}
		// secret is read without a null check, so a null secret makes this line throw
		// NullPointerException.
		step.operation.callback.onResult(new AuthenticatedResult(client,  ref, secret.getToken(), addressValue));
	}

	@Override
	public void onFailure(final Throwable e) {
		step.operation.callback.onFailure(e);
	}

}
