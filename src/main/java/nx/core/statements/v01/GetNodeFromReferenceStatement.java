/*
 * Keeps a reference and, when applied, looks up the object stored under the reference's uri.
 */
package nx.core.statements.v01;

import nx.core.nodes.v01.Reference;
import nx.core.domain.NetworkContext;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * The node at a reference, or null.
 */
public class GetNodeFromReferenceStatement implements InternalNetworkStatement<Object>, HasStartNode, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private final Reference<?> reference;

	public GetNodeFromReferenceStatement(Reference<?> reference) {
		this.reference = reference;
	}

	@Override
	public Object apply(NetworkContext context) {
		// Only the uri is used; the reference object itself is not handed to the context.
		return context.getObject(reference.getUri());
	}

	public Reference<?> getReference() {
		return reference;
	}

	@Override
	public Object getNode() {
		// The reference itself serves as the statement's node, not the object it points to.
		return reference;
	}

}
