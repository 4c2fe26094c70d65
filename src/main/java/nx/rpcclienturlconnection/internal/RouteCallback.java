/*
 * Bridges groupByUrl to sendGroups: once the messages are grouped by url list, it sends the groups
 * along with the original message list, which sets the reply order. A routing failure goes
 * straight to the caller.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;

class RouteCallback implements RouteResultCallback {

	final MessageRouter router;

	private final List messages;

	private final ListCallback callback;

	@Override
	public void onRouted(final ListMap<List<String>, RemoteMessage> groups) {

		router.sendGroups(messages, groups, callback);

	}

	@Override
	public void onFailure(final Throwable t) {

		callback.onFailure(t);
	}

	RouteCallback(final MessageRouter router, final List messages,
			final ListCallback callback) {
		super();
		this.router = router;
		this.messages = messages;
		this.callback = callback;
	}

}
