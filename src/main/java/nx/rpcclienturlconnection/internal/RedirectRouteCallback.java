/*
 * After a reply asks for new urls, routes one message again and resends it on its own. onRouted
 * sends a one-element list through the router's groups, and onSuccess writes the single response
 * into the mergedResponses list at the message's index and also completes that message's entry in
 * the CallbackMap.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.flow.CallbackMap;

import java.util.List;

import app.util.TreeListConverter;
import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Sends one message again once it is routed with the updated urls, and puts its response at its
 * place.
 */
class RedirectRouteCallback implements RouteResultCallback, ListCallback<RemoteResponse> {

	final MessageRouter router;

	private final List<RemoteResponse> mergedResponses;

	/**
	 * Position of this message in the original batch, and so in mergedResponses; the list must
	 * already hold a slot there, since List.set does not grow it.
	 */
	private final int index;

	private final CallbackMap<RemoteMessage, RemoteResponse> callbackMap;

	private final RemoteMessage message;

	RedirectRouteCallback(final MessageRouter router, final List<RemoteResponse> mergedResponses,
			final int index, final CallbackMap<RemoteMessage, RemoteResponse> callbackMap,
			final RemoteMessage message) {
		this.router = router;
		this.mergedResponses = mergedResponses;
		this.index = index;
		this.callbackMap = callbackMap;
		this.message = message;
	}

	@Override
	public void onRouted(final ListMap<List<String>, RemoteMessage> groups) {
		router.sendGroups(TreeListConverter.toList(message), groups, this);
	}

	@Override
	public void onSuccess(final List<RemoteResponse> responses) {
		// Only the first response is taken, because exactly one message was sent.
		mergedResponses.set(index, responses.get(0));
		callbackMap.createCallback(message).onSuccess(responses.get(0));
	}

	@Override
	public void onFailure(final Throwable t) {
		// A failure goes only to the message's CallbackMap entry; mergedResponses keeps whatever
		// already stood at index.
		callbackMap.createCallback(message).onFailure(t);
	}

}
