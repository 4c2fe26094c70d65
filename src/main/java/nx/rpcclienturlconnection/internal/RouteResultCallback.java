package nx.rpcclienturlconnection.internal;

import java.util.List;

import nx.core.utils.ListMap;
import nx.remote.messages.RemoteMessage;

/**
 * Told the messages grouped by the urls they go to, or why they could not be routed.
 */
interface RouteResultCallback {

	/**
	 * Each key is the url list a group may be sent to.
	 */
	void onRouted(ListMap<List<String>, RemoteMessage> groups);

	void onFailure(Throwable t);

}
