package nx.core.statements.v01;

import app.util.TreeListConverter;
import nx.core.Addressable;
import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The id of a node; null for a node that is not addressable and that the network does not hold.
 */
public class GetNodeIdStatement implements InternalNetworkStatement<String>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object node;

	public GetNodeIdStatement(Object node) {
		this.node = node;
	}

	@Override
	public String apply(NetworkContext context) {
		// A node the network holds gets the network's id, even when it is addressable.
		if (context.contains(node))
			return context.getId(node);
		// An addressable node is known by its uri before the network holds it.
		return node instanceof Addressable ? TreeListConverter.normalizeUri(((Addressable) node).getUri()) : null;
	}

	@Override
	public Object getNode() {
		return node;
	}

}
