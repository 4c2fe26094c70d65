package nx.core;

/**
 * A node, or a handle on a node, that is known under a uri.
 */
public interface Addressable {

	/**
	 * Handles are matched by comparing their uris.
	 */
	String getUri();

}
