/*
 * Removes a node from the context when the context holds it and reports itself as the result. The
 * node is kept in a transient field and, when Serializable, in serializableNode, from which
 * getNode restores it after deserialization; equality and hashing follow that node.
 */
package nx.core.statements.v01;

import java.io.Serializable;

import nx.core.domain.NetworkContext;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifying;
import nx.core.statements.NodeStatement;
import nx.core.utils.NodeUtils;

/**
 * Removes a node and the nodes below it from the network.
 */
public class RemoveNodeFromNetworkStatement implements IsModifying<NetworkContext>, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;

	private transient Object node;

	public Serializable serializableNode;

	public RemoveNodeFromNetworkStatement(Object node) {
		// Checked before anything is stored, so a rejected value never reaches either field.
		NodeUtils.requireNode(node);
		this.node = node;
		if (node instanceof Serializable) {
			this.serializableNode = (Serializable) node;
		}
	}

	@Override
	public NetworkResult<?> apply(NetworkContext context) {
		if (!context.contains(getNode())) {
			// When the context lacks the node nothing is removed, and null rather than a wrapped
			// result comes back.
			return null;
		}
		context.removeNode(getNode());
		return NodeUtils.wrap(this);
	}

	@Override
	public Object getNode() {
		// The transient field is null after deserialization or with the no-argument constructor;
		// it is then filled from the Serializable copy, which is null for a node that was not
		// Serializable.
		if (this.node == null) {
			this.node = this.serializableNode;
		}
		return this.node;
	}

	@Override
	public Modification getModification() {
		return Modification.REMOVEFROMNETWORK;
	}

	@Override
	public int hashCode() {
		return getNode() == null ? 0 : getNode().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Object other = ((RemoveNodeFromNetworkStatement) obj).getNode();
		return getNode() == null ? other == null : getNode().equals(other);
	}

	@Override
	public String toString() {
		return "ForNetwork.remove().node(" + getNode() + ").fromNetwork()";
	}

	@Deprecated
	public RemoveNodeFromNetworkStatement() {
	}

}
