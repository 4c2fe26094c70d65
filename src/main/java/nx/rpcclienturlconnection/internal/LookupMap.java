package nx.rpcclienturlconnection.internal;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Values by key, where find also takes a url below a key or on a subdomain of a key's host.
 */
class LookupMap<V> {

	private final Map<String, V> map = new HashMap<String, V>();

	V get(final String key) {
		return map.get(key);
	}

	void put(final String key, final V value) {
		map.put(key, value);
	}

	/**
	 * The value of the key itself, else of the longest key the url starts with, else of a key
	 * whose host the url's host is a subdomain of.
	 */
	V find(final String url) {
		String best = null;
		for (final String key : map.keySet()) {
			if (url.startsWith(key) && (best == null || key.length() > best.length())) {
				best = key;
			}
		}
		if (best != null) {
			return map.get(best);
		}
		final String host = hostOf(url);
		for (final String key : map.keySet()) {
			final String keyHost = hostOf(key);
			// The dot keeps "evila.com" from matching key host "a.com", while "api.a.com" does;
			// with several matches, HashMap order decides.
			if (host != null && keyHost != null && host.endsWith("." + keyHost)) {
				return map.get(key);
			}
		}
		return null;
	}

	private static String hostOf(final String url) {
		try {
			return new URI(url).getHost();
		} catch (final Exception e) {
			// Unparsable or hostless strings give null and never match by host.
			return null;
		}
	}

}
