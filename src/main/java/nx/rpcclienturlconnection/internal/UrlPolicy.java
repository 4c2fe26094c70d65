package nx.rpcclienturlconnection.internal;

import java.net.URI;

/**
 * Which urls messages may be sent to: http and https urls with a host.
 */
class UrlPolicy {

	static boolean isAllowed(final String url) {
		try {
			final URI uri = new URI(url);
			// Scheme compare is case-sensitive as written; relative, hostless or unparsable urls
			// are refused.
			return ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))
					&& uri.getHost() != null;
		} catch (final Exception e) {
			return false;
		}
	}

}
