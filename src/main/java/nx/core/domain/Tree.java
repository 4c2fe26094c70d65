package nx.core.domain;

import nx.core.Network;

/**
 * A root node and the network that holds it and the nodes below it.
 */
public class Tree<GPRoot> {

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

}
