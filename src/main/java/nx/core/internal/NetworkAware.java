package nx.core.internal;

import nx.core.domain.NetworkContext;

/**
 * A node that wants to know the network it is added to.
 */
public interface NetworkAware {

	/**
	 * Tells the node which network it is added to.
	 */
	void setNetwork(NetworkContext network);

}
