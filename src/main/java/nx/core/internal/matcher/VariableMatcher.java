package nx.core.internal.matcher;

import java.util.List;

import nx.core.Network;
import nx.core.grammars.nx.NetworkQuery;
import nx.core.utils.InstanceMatching;

/**
 * Picks the first node of a given class out of the nodes that a pattern search binds.
 */
public class VariableMatcher<GPType> {

	private final NetworkQuery<List<Object>> search;
	private final Class<GPType> variableClass;

	public VariableMatcher(NetworkQuery<List<Object>> search, Class<GPType> variableClass) {
		this.search = search;
		this.variableClass = variableClass;
	}

	/**
	 * Null when no bound node is of the class.
	 */
	public GPType match(Network network) {
		// Goes through the bound nodes in the order the search returns them; the first one of the
		// class wins.
		for (Object node : search.in(network)) {
			if (InstanceMatching.isInstanceOf(variableClass, node))
				return variableClass.cast(node);
		}
		// Reached when no bound node is of the class, including when nothing is bound.
		return null;
	}

}
