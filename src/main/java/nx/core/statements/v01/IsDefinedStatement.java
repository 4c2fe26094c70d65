/*
 * Asks the context, when applied, whether it contains a node; that node is also what getNode
 * returns.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Whether the network holds a node.
 */
public class IsDefinedStatement implements InternalNetworkStatement<Boolean>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object node;

	public IsDefinedStatement(Object node) {
		this.node = node;
	}

	@Override
	public Boolean apply(NetworkContext context) {
		return context.contains(node);
	}

	@Override
	public Object getNode() {
		return node;
	}

}
