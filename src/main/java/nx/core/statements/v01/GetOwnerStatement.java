/*
 * Keeps a node and, when applied, returns the parent the context records for it; the result is
 * typed Object whatever the node type.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The parent of a node, or null for a root.
 */
public class GetOwnerStatement<GPNode> implements InternalNetworkStatement<Object>, HasStartNode, NodeStatement<GPNode> {

	private static final long serialVersionUID = 1L;

	private final GPNode node;

	public GetOwnerStatement(GPNode node) {
		this.node = node;
	}

	@Override
	public Object apply(NetworkContext context) {
		return context.getParent(node);
	}

	@Override
	public GPNode getNode() {
		return node;
	}

}
