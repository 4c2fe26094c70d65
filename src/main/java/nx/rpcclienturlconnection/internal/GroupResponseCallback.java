package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.flow.CallbackMap;

import java.util.List;

import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Puts the responses of a group at the places of its messages. If the url fails, the group is
 * sent to the next url of its list; after the last, the whole batch fails.
 */
class GroupResponseCallback implements ListCallback<RemoteResponse> {

	final MessageRouter router;

	private final CallbackMap<RemoteMessage, RemoteResponse> callbackMap;

	private final List<RemoteMessage> group;

	/**
	 * Index into key, the list of urls this group may go to.
	 */
	private final int selectedUrl;

	private final List<String> key;

	private final ListMap<List<String>, RemoteMessage> groups;

	GroupResponseCallback(final MessageRouter router,
			final CallbackMap<RemoteMessage, RemoteResponse> callbackMap,
			final List<RemoteMessage> group, final int selectedUrl, final List<String> key,
			final ListMap<List<String>, RemoteMessage> groups) {
		this.router = router;
		this.callbackMap = callbackMap;
		this.group = group;
		this.selectedUrl = selectedUrl;
		this.key = key;
		this.groups = groups;
	}

	@Override
	public void onSuccess(final List<RemoteResponse> responses) {
		// The responses must match the group one to one, in the same order; a shorter list throws
		// here.
		for (int i = 0; i < group.size(); i++) {
			callbackMap.createCallback(group.get(i)).onSuccess(responses.get(i));
		}
	}

	@Override
	public void onFailure(final Throwable t) {
		// Tries the next url of the list: with three urls, a failure at index 1 retries at 2, a
		// failure at 2 fails.
		if (selectedUrl + 1 < key.size()) {
			// The whole group is sent again through the router, not only the failed message.
			router.sendGroup(groups, key, selectedUrl + 1, callbackMap);
			return;
		}
		// Only the first message's callback is told the failure.
		callbackMap.createCallback(group.get(0)).onFailure(t);
	}

}
