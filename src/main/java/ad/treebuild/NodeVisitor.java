/*
 * Runs a visitor on a node and then on every descendant in a network, in depth-first preorder:
 * each node comes before its children, and children are taken in the order the network lists them.
 * apply always returns null.
 */
package ad.treebuild;

import java.util.List;

import nx.core.Network;
import nx.core.Nodes;
import nx.core.domain.Operation;

public class NodeVisitor implements Operation<Void, Network> {

	private final Object node;
	private final Operation<Void, Object> visitor;

	public NodeVisitor(Object node, Operation<Void, Object> visitor) {
		this.node = node;
		this.visitor = visitor;
	}

	@Override
	public Void apply(Network context) {
		visit(node, context, visitor);
		return null;
	}

	private static void visit(Object node, Network context, Operation<Void, Object> visitor) {

		visitor.apply(node);

		List<Object> children = Nodes.children().of(node).in(context);

		for (Object child : children) {
			visit(child, context, visitor);
		}
	}

}
