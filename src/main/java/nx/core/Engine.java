package nx.core;

import nx.core.domain.Change;
import nx.core.domain.Tree;
import nx.core.grammars.nx.NetworkQuery;

/**
 * Runs queries that are bound to their network, and creates trees in networks of their own.
 */
public class Engine {

	/**
	 * A tree in a new network that holds only the root.
	 */
	public static Tree<Object> newTree(Object root) {
		// Each call builds a separate network, so trees made here do not share one.
		return Nodes.tree().withRoot(root).build();
	}

	public static <GPResult> GPResult execute(NetworkQuery<GPResult> query) {
		return query.run();
	}

	/**
	 * Runs a change that was bound to its network.
	 */
	public static Object execute(Change change) {
		// Fails with a ClassCastException unless the change is a NetworkQuery.
		return ((NetworkQuery<?>) change).run();
	}

}
