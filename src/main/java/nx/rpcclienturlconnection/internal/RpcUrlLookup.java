/*
 * Maps keys such as a subdomain url, a realm id or the fixed names "realmrpc", "loginrpc" and
 * "seedrpc" to url lists. Every url is checked against UrlPolicy when registered, so a prohibited
 * url throws before put and the existing entry stays unchanged.
 */
package nx.rpcclienturlconnection.internal;

import java.util.List;

import util.optional.Optional;
import util.optional.Optionals;
import lib.rpc.UrlLookup;
import nx.rpcclienturlconnection.messages.v01.RPCUrlLookupData;

public class RpcUrlLookup implements UrlLookup {

	private final LookupMap<List<String>> urlMap = new LookupMap<List<String>>();

	public Optional<List<String>> getUrlsFor(
			final String urlOrSubdomainUrlOrRealmId) {

		final List<String> urls = urlMap.find(urlOrSubdomainUrlOrRealmId);

		// A null from find becomes an empty Optional, which groupByUrl reports as a routing
		// failure.
		if (urls == null) {
			return Optionals.empty();
		}

		return Optionals.of(urls);
	}

	private final void checkUrl(final String url) {

		if (!UrlPolicy.isAllowed(url)) {

			throw new IllegalStateException("Prohibited RPC URL [" + url + "]");

		}

	}

	public void loadLookup(final RPCUrlLookupData lookup) {
		// Entries are registered one at a time, so a prohibited url stops the load partway and the
		// keys already registered stay loaded.
		for (final String key : lookup.getUrls().keys()) {

			register(key, lookup.getUrls().get(key));
		}
	}

	public void register(final String subdomainUrlOrRealmId,
			final List<String> urls) {

		for (final String url : urls) {
			checkUrl(url);
		}

		urlMap.put(subdomainUrlOrRealmId, urls);
	}

	public List<String> getRealmUrls() {

		return urlMap.get("realmrpc");

	}

	public List<String> getLoginUrls() {

		return urlMap.get("loginrpc");

	}

	public List<String> getSeedUrls() {

		return urlMap.get("seedrpc");

	}

}
