/*
 * Routes batches of remote messages to RPC urls, sends each group over a cached or newly created
 * connection, and puts the replies back in the original message order. send groups messages by
 * their target url list, and sendGroups sends every group through its first url. Each reply batch
 * flows back through mergeResponses, which loads the url lookup from any update reply and routes
 * that message again. The connections map is keyed by single url and is shared with
 * ConnectionCallback, which fills and trims it, and with shutdownAll.
 */
package nx.rpcclienturlconnection.internal;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.flow.CallbackMap;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import util.optional.Optional;
import lib.rpc.ConnectionProvider;
import lib.rpc.UrlLookup;
import app.util.TreeListConverter;
import nx.core.utils.ListMap;
import nx.remote.RemoteConnection;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.login.LoginMessage;
import nx.remote.messages.realm.RealmManagementMessage;
import nx.remote.messages.seed.SeedMessage;
import nx.remote.messages.v01.DummyMessageData;
import nx.rpcclienturlconnection.messages.v01.RPCResponseUpdateRPCData;

public final class MessageRouter implements StoppableConnection {

	final ConnectionProvider connectionProvider;

	private final RpcUrlLookup urlLookup;

	/**
	 * Wrapped with Collections.synchronizedMap in the constructor; keyed by single url, while
	 * groups are keyed by url lists.
	 */
	final Map<String, StoppableConnection> connections;

	@Override
	public final void send(final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {

		groupByUrl(messages, new RouteCallback(this, messages, callback));
	}

	protected final void groupByUrl(final List<RemoteMessage> messages,
			final RouteResultCallback callback) {

		// Messages whose lookups give equal url lists land in one group, so each group is sent as
		// a single batch.
		final ListMap<List<String>, RemoteMessage> groups = new ListMap<List<String>, RemoteMessage>();

		for (final RemoteMessage message : messages) {

			if (message instanceof RemoteNetworkMessage) {
				final RemoteNetworkMessage msg = (RemoteNetworkMessage) message;
				final String nxUrl = msg.getTarget().getUri();

				final Optional<List<String>> urls = urlLookup.getUrlsFor(nxUrl);
				// One unresolvable message fails the whole batch and stops grouping, and onRouted
				// is then not called.
				if (!urls.isPresent()) {

					callback.onFailure(new Exception(
							"No RPC Url could be determined for [" + nxUrl
									+ "]"));

					return;
				}

				groups.add(urls.get(), message);
			} else if (message instanceof RealmManagementMessage) {
				final RealmManagementMessage msg = (RealmManagementMessage) message;

				final String realmId = msg.getRealmId();

				// A realm id without "@" goes to the realm urls. With one, the text after the
				// first "@" is taken as the url, so "r1@host" routes to a list built from "host",
				// provided the policy allows it.
				if (!realmId.contains("@")) {
					groups.add(urlLookup.getRealmUrls(), msg);
					continue;
				}

				final String nxUrl = realmId.substring(realmId.indexOf("@") + 1);

				if (!UrlPolicy.isAllowed(nxUrl)) {

					callback.onFailure(new IllegalStateException(
							"Prohibited RPC URL [" + nxUrl + "]"));

					return;
				}

				groups.add(TreeListConverter.toList(nxUrl), msg);
			} else if (message instanceof LoginMessage) {

				groups.add(urlLookup.getLoginUrls(), message);
			} else if (message instanceof SeedMessage) {

				groups.add(urlLookup.getSeedUrls(), message);
			} else if (message instanceof DummyMessageData) {
				groups.add(urlLookup.getRealmUrls(), message);
			} else {

				callback.onFailure(new IllegalStateException(
						"Cannot determine rpc url for message type ["
								+ message.getClass() + "]"));
				return;
			}
		}

		callback.onRouted(groups);

	}

	final void sendGroups(final List<RemoteMessage> messages,
			final ListMap<List<String>, RemoteMessage> groups,
			final ListCallback<RemoteResponse> callback) {

		final Set<List<String>> keys = groups.keys();

		// One CallbackMap spans every message of the batch, and each group reports into it through
		// GroupResponseCallback.
		final CallbackMap<RemoteMessage, RemoteResponse> callbackMap = new CallbackMap<RemoteMessage, RemoteResponse>(
				messages, callback);

		for (final List<String> key : keys) {

			assert key.size() > 0;

			// for each key select first url for sending message
			sendGroup(groups, key, 0, callbackMap);
		}

	}

	final void sendGroup(final ListMap<List<String>, RemoteMessage> groups,
			final List<String> key, final int selectedUrl,
			final CallbackMap<RemoteMessage, RemoteResponse> callbackMap) {

		final List<RemoteMessage> group = groups.get(key);

		// The policy check is repeated for the selected url; a prohibited url throws here instead
		// of reporting through the callback map.
		if (!UrlPolicy.isAllowed(key.get(selectedUrl))) {

			throw new IllegalStateException("Prohibited RPC URL ["
					+ key.get(selectedUrl) + "]");

		}

		sendToUrl(key.get(selectedUrl), group, new GroupResponseCallback(
				this, callbackMap, group, selectedUrl, key, groups));

	}

	private void sendToUrl(final String url, final List<RemoteMessage> messages,
			final ListCallback<RemoteResponse> callback) {

		resolveConnection(url, new SendOnConnectionCallback(this, messages, callback));
	}

	private void resolveConnection(final String url, final ConnectionResolvedCallback callback) {

		// A cached connection is reused; otherwise a client is created asynchronously, and
		// ConnectionCallback caches it before continuing.
		final RemoteConnection connection = connections.get(url);

		if (connection != null) {

			callback.onConnection(connection);
			return;
		}

		connectionProvider.getClientFactory().createClient(url,
				new ConnectionCallback(this, url, callback));

	}

	final void mergeResponses(final List<RemoteMessage> messages,
			final List<RemoteResponse> responses,
			final ListCallback<RemoteResponse> callback) {

		// Copy of the replies in message order; it goes to MergedResponsesCallback and, together
		// with the index i, to each RedirectRouteCallback.
		final List<RemoteResponse> mergedResponses = new ArrayList<RemoteResponse>(
				responses);

		// check how many responses are redirects...
		final CallbackMap<RemoteMessage, RemoteResponse> callbackMap = new CallbackMap<RemoteMessage, RemoteResponse>(
				messages, new MergedResponsesCallback(this, callback, mergedResponses));

		// Pairs replies with messages by position, so responses needs at least as many entries as
		// messages.
		for (int i = 0; i <= (messages.size() - 1); i++) {
			final RemoteResponse response = responses.get(i);
			final RemoteMessage message = messages.get(i);

			if (!(response instanceof RPCResponseUpdateRPCData)) {
				callbackMap.createCallback(message).onSuccess(
						response);
				continue;
			}

			final RPCResponseUpdateRPCData updateResponse = (RPCResponseUpdateRPCData) response;

			// The lookup update is loaded before rerouting, so that groupByUrl sees the new urls
			// for this message.
			urlLookup.loadLookup(updateResponse.getLookup());

			// route the message again with the updated lookup
			groupByUrl(TreeListConverter.toList(message), new RedirectRouteCallback(
					this, mergedResponses, i, callbackMap,
					message));

		}
	}

	final void shutdownAll(final ShutdownCallback callback) {

		// The counter is sized to the number of cached connections, one for each shutdown started
		// below.
		final ShutdownCounter counter = new ShutdownCounter(this,
				connections.values().size(), callback);

		for (final StoppableConnection connection : connections.values()) {

			connection.shutdown(new ConnectionShutdownCallback(this,
					counter));

		}

	}

	@Override
	public void shutdown(final ShutdownCallback callback) {

		shutdownAll(callback);

	}

	public MessageRouter(final UrlLookup urlLookup,
			final ConnectionProvider connectionProvider) {

		// This is checked only by assert; with assertions off, a different UrlLookup fails at the
		// cast below with a ClassCastException.
		assert urlLookup instanceof RpcUrlLookup;

		this.urlLookup = (RpcUrlLookup) urlLookup;
		this.connectionProvider = connectionProvider;
		this.connections = Collections
				.synchronizedMap(new HashMap<String, StoppableConnection>());

	}

}
