package nx.core.domain;

import nx.core.Network;

/**
 * Maps a node of a network to the node that stands for it elsewhere.
 */
public interface NodeMapping {

	/**
	 * The network is the one that holds the node.
	 */
	Object map(Network network, Object node);

}
