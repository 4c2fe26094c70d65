/*
 * Keeps a parent node and, when applied, returns the context's list of its children; getParent and
 * getNode both give that parent, and toString renders the statement in the ForNetwork call form.
 */
package nx.core.statements.v01;

import java.util.List;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Returns the children of a node, in order.
 */
public class GetChildrenStatement implements InternalNetworkStatement<List<Object>>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object parent;

	public GetChildrenStatement(Object parent) {
		this.parent = parent;
	}

	@Override
	public List<Object> apply(NetworkContext context) {
		// The list comes as the context returns it, with no copy or filtering here.
		return context.getChildren(parent);
	}

	public Object getParent() {
		return parent;
	}

	@Override
	public Object getNode() {
		return parent;
	}

	@Override
	public String toString() {
		return "ForNetwork.getChildren().of(" + parent + ")";
	}

}
