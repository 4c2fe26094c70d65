package ad.modification;

import nx.core.domain.NetworkContext;
import nx.core.domain.Tree;
import nx.core.internal.NetworkCopier;

/**
 * Puts a node, or the root of a tree with the nodes below it, in the place of another node.
 */
public class NodeReplacement {

	private final Object toReplace;
	private final Object replaceWith;

	public NodeReplacement(Object toReplace, Object replaceWith) {
		this.toReplace = toReplace;
		this.replaceWith = replaceWith;
	}

	/**
	 * False when the network does not hold the node to replace.
	 */
	public boolean apply(NetworkContext network) {
		if (!network.contains(toReplace)) {
			return false;
		}
		// A plain node replaces the old one directly, and the result of the network is returned.
		if (!(replaceWith instanceof Tree)) {
			return network.replace(toReplace, replaceWith);
		}
		Tree<?> tree = (Tree<?>) replaceWith;
		// The root must take the place first so that the children of the tree can be copied below
		// it. The tree case always reports true.
		network.replace(toReplace, tree.getRoot());
		NetworkCopier.copyChildren(tree.getNetwork(), tree.getRoot(), network, tree.getRoot());
		return true;
	}

}
