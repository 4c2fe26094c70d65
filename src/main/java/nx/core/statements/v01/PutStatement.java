/*
 * Puts a single node into a network context and reports it as a wrapped put action. The node is
 * kept in a transient field with a public Serializable mirror that is set only for Serializable
 * nodes; getNode and readResolve restore the field from the mirror after deserialization. apply
 * ensures the node in the context first, then converts it to an addressable for the result.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.core.domain.NetworkContext;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifying;
import nx.core.statements.IsModifying.Modification;
import nx.core.statements.NodeStatement;
import nx.core.utils.NodeUtils;

public class PutStatement implements IsModifying<NetworkContext>, NodeStatement<Object>{
	
	private static final long serialVersionUID = 1L;
	private transient Object node;
	
	public Serializable serializableNode;

	
	@Override
	public NetworkResult<?> apply(final NetworkContext context) {
		// The node is put into the network, or replaces the node kept under its id.
		context.ensureNode(this.getNode());
		// The conversion runs after ensureNode, against a context that now holds the node.
		Addressable fromNode = NodeUtils.toAddressable(this.getNode(), context);
		return NodeUtils.wrap(NetworkActions.put().node(fromNode));
	}

	public PutStatement(Object node) {
		// A null node fails the check here.
		NodeUtils.requireNode(node);
		this.node = node;
		// A node that is not Serializable leaves the mirror null, so it cannot be recovered after
		// serialization.
		if (node instanceof Serializable) {
			this.serializableNode = (Serializable) node;
		}
	}
	
	@Override
	public Object getNode() {
		if (this.node != null) {
			return this.node;
		}
		this.node = this.serializableNode;
		return this.node;		
	}

	@Override
	public String toString() {
		return new StringBuilder()
		.append("ForNetwork.put().node(")
		.append(getNode())
		.append(")")
		.toString()
		;
	}

	@Override
	public Modification getModification() {
		return Modification.PUT;
	}

	@Deprecated
	public PutStatement() {
	}
	/**
	 * Called by Java serialization after reading; copies the mirror back into the transient node.
	 */
	private Object readResolve() throws Exception {
		this.node = this.serializableNode;
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses getNode, so a deserialized statement hashes by its restored node.
		result = prime * result + ((this.getNode() == null) ? 0 : this.getNode().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		PutStatement other = (PutStatement) obj;
		if (this.getNode() == null) {
			if (other.getNode() != null)
				return false;
		} else if (!this.getNode().equals(other.getNode()))
			return false;
		return true;
	}

}
