package nx.core;

import java.util.HashMap;
import java.util.Map;

import nx.core.domain.Tree;

/**
 * The nodes of a tree by their uri, a node held as a plain value decorated with its uri.
 */
public class NodeIndex {

	private final Map<String, Addressable> nodes = new HashMap<String, Addressable>();

	public static NodeIndex of(Tree<?> tree) {
		NodeIndex index = new NodeIndex();
		index.add(tree.getNetwork(), tree.getRoot());
		return index;
	}

	private void add(Network network, Object node) {
		String uri = Nodes.lookup().uriOf(node).in(network);
		// An Addressable node is kept as it is; any other node is wrapped with its uri, so find
		// always returns an Addressable. A later node with the same uri replaces the earlier one.
		nodes.put(uri, node instanceof Addressable ? (Addressable) node : Addressables.decorate(node).withAddress(uri));
		// Depth first over the whole tree below the root.
		for (Object child : Nodes.children().of(node).in(network)) {
			add(network, child);
		}
	}

	/**
	 * The node with the uri, or null.
	 */
	public Addressable find(String uri) {
		return nodes.get(uri);
	}

}
