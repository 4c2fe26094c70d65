/*
 * Passes raw reply bytes from the client to the connection's ResponseReader, whose decoded result
 * goes through DecodedResponseCallback. Transport failures skip decoding and go to the caller.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;

import lib.rpc.BytesCallback;

class RpcResponseCallback implements BytesCallback {

	final RpcConnection connection;

	private final ListCallback callback;

	@Override
	public void onSuccess(final byte[] bytes) {

		connection.reader.readResponse(bytes, new DecodedResponseCallback(this, callback));
	}

	@Override
	public void onFailure(final Throwable t) {

		callback.onFailure(t);
	}

	RpcResponseCallback(final RpcConnection connection,
			final ListCallback callback) {
		super();
		this.connection = connection;
		this.callback = callback;
	}

}
