/*
 * Builds a reference from the node's id in the context when applied.
 */
package nx.core.statements.v01;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * A reference to a node, or null when the network does not hold it.
 */
public class GetNodeReferenceStatement implements InternalNetworkStatement<Reference<?>>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object node;

	public GetNodeReferenceStatement(Object node) {
		this.node = node;
	}

	@Override
	public Reference<?> apply(NetworkContext context) {
		// The contains check comes first so getId is only asked for nodes the context holds; for
		// any other node the result is null rather than a reference.
		return context.contains(node) ? Nodes.reference(context.getId(node)) : null;
	}

	@Override
	public Object getNode() {
		return node;
	}

}
