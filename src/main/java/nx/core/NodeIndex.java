package nx.core;

import java.util.HashMap;
import java.util.Map;

import nx.core.domain.Tree;

/**
 * The addressable nodes of a tree by their uri.
 */
public class NodeIndex {

	private final Map<String, Addressable> nodes = new HashMap<String, Addressable>();

	public static NodeIndex of(Tree<?> tree) {
		NodeIndex index = new NodeIndex();
		index.add(tree.getNetwork(), tree.getRoot());
		return index;
	}

	private void add(Network network, Object node) {
		if (node instanceof Addressable)
			nodes.put(((Addressable) node).getUri(), (Addressable) node);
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
