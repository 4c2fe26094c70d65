/*
 * Keeps a parent and an index and reads the child from the context when applied; the parent also
 * serves as the statement's node.
 */
package nx.core.statements.v01;

import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The child of a node at an index.
 */
public class GetChildAtIndexStatement implements InternalNetworkStatement<Object>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Object parent;
	private final int index;

	public GetChildAtIndexStatement(Object parent, int index) {
		this.parent = parent;
		this.index = index;
	}

	@Override
	public Object apply(NetworkContext context) {
		// Range checks and the result for an index with no child are left to the context.
		return context.getChildAt(parent, index);
	}

	public Object getParent() {
		return parent;
	}

	@Override
	public Object getNode() {
		return parent;
	}

}
