package nx.core.internal.matcher;

import java.util.ArrayList;
import java.util.List;

import nx.core.Network;
import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.domain.Tree;
import nx.core.utils.Equality;
import nx.core.utils.NodeUtils;

/**
 * Matches pattern trees against the nodes of a network. A pattern node matches a node that is
 * the same node, an equal value, or that its matcher accepts; the children of a pattern node must
 * each match a child of the node.
 */
public class TreeMatcher {

	/**
	 * The nodes bound to the pattern's nodes when it matches at the node; empty otherwise.
	 */
	public static List<Object> match(NetworkContext context, Object node, Tree<?> pattern) {
		// Bindings collect in pattern order, parents first; a failed match is cleared, so an empty
		// list always means no match.
		List<Object> bound = new ArrayList<Object>();
		if (!matchAt(context, node, pattern.getNetwork(), pattern.getRoot(), bound))
			bound.clear();
		return bound;
	}

	/**
	 * The nodes bound wherever the pattern matches at the node or below it.
	 */
	public static List<Object> find(NetworkContext context, Object node, Tree<?> pattern) {
		List<Object> bound = new ArrayList<Object>();
		// Tries the node and every node below it, parents first. The bindings of all matches are
		// joined into one list with no separator between matches.
		for (Object candidate : below(context, node)) {
			bound.addAll(match(context, candidate, pattern));
		}
		return bound;
	}

	/**
	 * The nodes of the tree that are the node; none for no tree.
	 */
	public static List<Object> occurrences(Tree<?> tree, Object node) {
		List<Object> found = new ArrayList<Object>();
		// A null tree has no occurrences.
		if (tree == null)
			return found;
		for (Object candidate : below(tree.getNetwork(), tree.getRoot())) {
			if (matches(candidate, node))
				found.add(candidate);
		}
		return found;
	}

	private static boolean matches(Object node, Object pattern) {
		// A null pattern node matches only a null node.
		return NodeUtils.isSameNode(node, pattern) || Equality.areEqual(node, pattern);
	}

	private static boolean matchAt(NetworkContext context, Object node, Network patternNetwork,
			Object patternNode, List<Object> bound) {
		if (!matches(node, patternNode))
			return false;
		// Marks where this node's bindings start, so a failure undoes only what this call added.
		int mark = bound.size();
		bound.add(node);
		for (Object patternChild : Nodes.children().of(patternNode).in(patternNetwork)) {
			boolean found = false;
			// The first child that matches is kept and never tried again. The same child may
			// satisfy several pattern children.
			for (Object child : context.getChildren(node)) {
				if (matchAt(context, child, patternNetwork, patternChild, bound)) {
					found = true;
					break;
				}
			}
			if (!found) {
				// Drops this node and its children's bindings, e.g. mark 2: [a, b, n, c] becomes
				// [a, b].
				bound.subList(mark, bound.size()).clear();
				return false;
			}
		}
		return true;
	}

	/**
	 * The node and all nodes below it, parents before children.
	 */
	private static List<Object> below(Network network, Object node) {
		// A node reachable by two paths is listed once for each path.
		List<Object> nodes = new ArrayList<Object>();
		nodes.add(node);
		for (Object child : Nodes.children().of(node).in(network)) {
			nodes.addAll(below(network, child));
		}
		return nodes;
	}

}
