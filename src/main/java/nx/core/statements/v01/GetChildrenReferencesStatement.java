package nx.core.statements.v01;

import ad.util.Preconditions;

import java.util.List;

import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.nodes.v01.Reference;
import nx.core.statements.HasStartNode;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.NodeStatement;

/**
 * Returns the child references of ofNode as strings.
 */
public class GetChildrenReferencesStatement implements InternalNetworkStatement<List<String>>, HasStartNode, NodeStatement {

	private static final long serialVersionUID = 1L;
	
	private final Reference<?> ofNode;

	@Override
	public List<String> apply(NetworkContext context) {
		// The containment check runs only with assertions enabled. Without them, getChildIds is called
		// even for a node the context does not contain. The message is built only when the
		// assertion fails.
		assert Nodes.contains().of(this.ofNode).get().in(context) :
			new StringBuilder()
			.append("Children cannot be retrieved. Node is not defined in network.")
			.append("\n")
			.append("  Node: [")
			.append(this.ofNode)
			.append("]").toString();
		return context.getChildIds(this.ofNode);
	}

	public GetChildrenReferencesStatement(Reference<?> ofNode) {
		// A null reference is rejected at construction, not when the statement is applied.
		Preconditions.checkNotNull(ofNode);
		this.ofNode = ofNode;
	}

	public Reference<?> getOfNode(){
		return ofNode;
	}
	@Override
	public String toString() {
		return new StringBuilder()
		.append("ForNetwork.getChildernReferences().ofNode(")
		.append(ofNode)
		.append(")")
		.toString()
		;
	}

	@Override
	public Object getNode() {
		return this.getOfNode();
	}

}
