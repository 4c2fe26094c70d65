package nx.core.utils;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.Nodes;
import nx.persistence.StatementTranslationException;

/**
 * Finds the nodes that statements name in a network.
 */
public class NodeLocator {

	/**
	 * An addressable node as it is; any other node by its address in the network.
	 */
	public static Addressable locate(Object node, Network network) throws StatementTranslationException {
		// An addressable node is returned without checking the network.
		if (Addressables.isAddressable(node)) {
			return (Addressable) node;
		}
		// Any other node must be in the network, since its address comes from there.
		if (!Nodes.isDefined().ofNode(node).in(network)) {
			throw new StatementTranslationException("Node [" + node + "] cannot be located. Node is not defined in network.");
		}
		return NodeUtils.toAddressable(node, network);
	}

	/**
	 * The node the network keeps for the given one, or the given node where the network does not
	 * hold it.
	 */
	public static Object locateValue(Object node, Network network) {
		// A node the network does not hold is returned as given.
		if (!Nodes.isDefined().ofNode(node).in(network)) {
			return node;
		}
		Object value = Nodes.lookup().valueOf(Nodes.reference(NodeUtils.toAddressable(node, network))).in(network);
		// Falls back to the given node when the lookup finds no value.
		return value != null ? value : node;
	}

}
