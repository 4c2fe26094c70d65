package nx.rpcclienturlconnection.messages.v01;

import java.io.Serializable;

import nx.core.utils.ListMap;

/**
 * The urls to send messages to, for each key: "loginrpc", "seedrpc", "realmrpc" or a node url
 * prefix.
 */
public class RPCUrlLookupData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each key maps to a list of urls, kept as given.
	 */
	private final ListMap<String, String> urls;

	public RPCUrlLookupData(final ListMap<String, String> urls) {
		this.urls = urls;
	}

	public ListMap<String, String> getUrls() {
		return urls;
	}

}
