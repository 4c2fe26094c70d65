package nx.core.grammars.nx;

import nx.core.Addressable;
import nx.core.Network;

/**
 * A node that can be found in a network.
 */
public interface NodeExpression<GPNode> {

	/**
	 * Finds the node in the network and gives its address.
	 */
	Addressable identifyIn(Network network);

}
