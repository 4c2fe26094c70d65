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
	
	AuthenticatedOperation(final AuthenticationStep context,
			final TokenWithSecret address, final TokenWithSecret secret) {
		super();
		this.context = context;
		this.address = address;
		this.secret = secret;
	}

	final AuthenticationStep context;
	private final TokenWithSecret address;
	private final TokenWithSecret secret;

	

	/**
	 * address is optional and yields a null address value. secret is read without a check, so it
	 * must be non-null. The result goes to the step's operation callback.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void onResult(final LoadedResult<Object> boot) {
		
		final OneTypedReference ref = boot.getReference();
		final ExecutionContext client = boot.getClient();
		String addressValue = null;
		if (address != null) {
			addressValue = address.getToken();
		}
		context.operation.callback.onResult(new AuthenticatedResult(client,  ref, secret.getToken(), addressValue));
	}

	/**
	 * Load failures reach the step's callback unchanged.
	 */
	@Override
	public void onFailure(final Throwable e) {
		context.operation.callback.onFailure(e);
	}

}
