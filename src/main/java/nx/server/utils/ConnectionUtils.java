package nx.server.utils;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import nx.remote.RemoteConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Helpers for connections on the server.
 */
public class ConnectionUtils {

	/**
	 * Sends each part over its connection, skipping an empty part, and hands back all responses at
	 * the positions of their messages; a failure of either part fails the whole, once.
	 */
	public static void sendPartitioned(final List<Indexed<RemoteMessage>> first,
			final RemoteConnection firstConnection, final List<Indexed<RemoteMessage>> second,
			final RemoteConnection secondConnection, final ListCallback<RemoteResponse> callback) {
		// Counts only non-empty parts; e.g. indices 0,2 and 1 make size 3, parts 2. Together the
		// parts must cover each index once.
		final MergedResponses merged = new MergedResponses(first.size() + second.size(),
				(first.isEmpty() ? 0 : 1) + (second.isEmpty() ? 0 : 1), callback);
		// Both empty parts report an empty list from the constructor, before these calls.
		merged.send(first, firstConnection);
		merged.send(second, secondConnection);
	}

}
