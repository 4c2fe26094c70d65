package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * A read of the network that starts at a node; the query says what it reads.
 */
public class NodeQuery<GPResult> implements InternalNetworkStatement<GPResult>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object node;
	private final InternalNetworkStatement<GPResult> query;

	public NodeQuery(Object node, InternalNetworkStatement<GPResult> query) {
		this.node = node;
		this.query = query;
	}

	@Override
	public GPResult apply(NetworkContext context) {
		// The node is not passed to the query. It is only reported through getNode, so the query
		// must carry its own start.
		return query.apply(context);
	}

	@Override
	public Object getNode() {
		return node;
	}

}
