/*
 * Looks up a node by its id in the context when applied.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The node with an id, or null.
 */
public class GetNodeFromIdStatement implements InternalNetworkStatement<Object>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final String id;

	public GetNodeFromIdStatement(String id) {
		this.id = id;
	}

	@Override
	public Object apply(NetworkContext context) {
		return context.getObject(id);
	}

	public String getId() {
		return id;
	}

	@Override
	public Object getNode() {
		// Returns the id string itself, since the statement holds no node object before it is
		// applied.
		return id;
	}

}
