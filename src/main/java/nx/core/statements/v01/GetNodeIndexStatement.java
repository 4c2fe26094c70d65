/*
 * Keeps a node of any type and, when applied, asks the context for its position among the children
 * of its parent; the node keeps its own type through getNode.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The index of a node among the children of its parent.
 */
public class GetNodeIndexStatement<GPNode> implements InternalNetworkStatement<Integer>, HasStartNode, NodeStatement<GPNode> {

	private static final long serialVersionUID = 1L;

	private final GPNode node;

	public GetNodeIndexStatement(GPNode node) {
		this.node = node;
	}

	@Override
	public Integer apply(NetworkContext context) {
		return context.indexOf(node);
	}

	@Override
	public GPNode getNode() {
		return node;
	}

}
