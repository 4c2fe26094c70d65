/*
 * Finds the nodes that hold a node as a child by going from the node to its reference, from that
 * to the parent ids, and from each id back to the stored object.
 */
package nx.core.statements.v01;

import java.util.ArrayList;
import java.util.List;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The nodes that hold a node as a child.
 */
public class GetDirectParentsStatement implements InternalNetworkStatement<List<Object>>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object node;

	public GetDirectParentsStatement(Object node) {
		this.node = node;
	}

	@Override
	public List<Object> apply(NetworkContext context) {
		// A fresh list, filled in the order the context gives the ids; empty when getParentIds
		// yields none.
		List<Object> parents = new ArrayList<Object>();
		for (String id : context.getParentIds(context.toReference(node))) {
			parents.add(context.getObject(id));
		}
		return parents;
	}

	@Override
	public Object getNode() {
		return node;
	}

}
