package nx.core.domain;

import java.util.List;

import nx.core.Network;
import nx.core.Nodes;
import nx.core.Parent;

/**
 * A root node and the network that holds it and the nodes below it.
 */
public class Tree<GPRoot> implements Parent {

	private final Network network;
	private final GPRoot root;

	public Tree(Network network, GPRoot root) {
		this.network = network;
		this.root = root;
	}

	public GPRoot getRoot() {
		return root;
	}

	public Network getNetwork() {
		return network;
	}

	/**
	 * The children of the root.
	 */
	public List<Object> getChildren() {
		return Nodes.children().ofTree(this);
	}

	/**
	 * A tree of the same root with the given children, in a network of its own.
	 */
	public Tree<GPRoot> withChildren(List<Object> children) {
		// The new tree has a network of its own, so this tree is never changed.
		Tree<GPRoot> tree = Nodes.tree().withRoot(root).build();
		for (Object child : children) {
			// Each child is linked by itself, without the nodes below it.
			Nodes.connect(child).to(root).in(tree.getNetwork());
		}
		return tree;
	}

}
