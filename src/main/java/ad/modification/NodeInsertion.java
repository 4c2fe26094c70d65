package ad.modification;

import nx.core.domain.NetworkContext;

/**
 * Adds a node to the children of another, at an index or at the end.
 */
public class NodeInsertion<GPNode> {

	private final Object toNode;
	private final Object whichNode;
	private final Integer atIndex;

	/**
	 * A null index appends.
	 */
	public NodeInsertion(Object toNode, Object whichNode, Integer atIndex) {
		this.toNode = toNode;
		this.whichNode = whichNode;
		this.atIndex = atIndex;
	}

	/**
	 * The inserted node as the network addresses it, or null when the network does not hold the
	 * node to insert into.
	 */
	@SuppressWarnings("unchecked")
	public GPNode apply(NetworkContext network) {
		// A missing parent yields null rather than an exception, so callers must check the result.
		if (!network.contains(toNode)) {
			return null;
		}
		if (atIndex == null) {
			return (GPNode) network.addChild(toNode, whichNode);
		}
		// The index is passed on to the network without a range check here.
		return (GPNode) network.addChildAt(toNode, whichNode, atIndex);
	}

}
