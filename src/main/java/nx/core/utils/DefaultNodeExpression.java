package nx.core.utils;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.grammars.nx.NodeExpression;

/**
 * A node that is found in a network by its id there.
 */
public class DefaultNodeExpression<GPNode> implements NodeExpression<GPNode> {

	private final GPNode node;

	public DefaultNodeExpression(GPNode node) {
		this.node = node;
	}

	@Override
	public Addressable identifyIn(Network network) {
		// The uri is looked up in the network given, each time the node is identified.
		return Nodes.reference(Nodes.lookup().uriOf(node).in(network));
	}

}
