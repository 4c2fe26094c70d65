/*
 * Keeps an id and, when applied, asks the context whether the node under that id is a reference.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Whether the node with an id is a reference to another node.
 */
public class IsReferenceStatement implements InternalNetworkStatement<Boolean>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final String id;

	public IsReferenceStatement(String id) {
		this.id = id;
	}

	@Override
	public Boolean apply(NetworkContext context) {
		return context.isReference(id);
	}

	public String getId() {
		return id;
	}

	@Override
	public Object getNode() {
		// The id string is returned as the statement's node, as no node object is looked up.
		return id;
	}

}
