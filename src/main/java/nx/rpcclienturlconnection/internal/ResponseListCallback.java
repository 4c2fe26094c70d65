package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.remote.messages.RemoteResponse;

/**
 * Told the responses read from a reply, or why they could not be read.
 */
interface ResponseListCallback {

	/**
	 * Responses in the order of the sent messages.
	 */
	void onSuccess(List<RemoteResponse> responses);

	void onFailure(Throwable t);

}
