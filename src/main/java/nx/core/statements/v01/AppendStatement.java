/*
 * Appends one node or object below another node of a network context and reports the change as a
 * wrapped append action. The constructor keeps both arguments in transient fields and, when they
 * are Serializable, also in public serializable mirrors. The getters and readResolve copy those
 * mirrors back into the transient fields after deserialization. apply first ensures a lone node
 * that the network lacks, then runs NodeInsertion and builds its result from the inserted value
 * and the target's addressable. equals and hashCode go through the getters, so a deserialized
 * statement compares by its restored nodes.
 */
package nx.core.statements.v01;

import ad.modification.NodeInsertion;
import ad.util.Preconditions;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.domain.NetworkResult;
import nx.core.domain.Tree;
import nx.core.statements.IsModifying;
import nx.core.statements.IsModifying.Modification;
import nx.core.statements.NodePair;
import nx.core.utils.NodeUtils;

public class AppendStatement implements Serializable, IsModifying<NetworkContext>, NodePair {

	private static final long serialVersionUID = 1L;
	/**
	 * Transient, so it is lost on serialization and refilled from serializableToNode by getToNode
	 * or readResolve.
	 */
	protected transient Object toNode;
	protected transient Object whichNode;
	
	/**
	 * Set only when the argument is Serializable; otherwise it stays null, and a deserialized
	 * statement then yields null from getToNode.
	 */
	public Serializable serializableToNode;
	public Serializable serializableWhichNode;

    /**
	 * Creates an AppendStatement that appends whichNode to toNode.
	 *
	 * @param toNode Node to append the object to.
	 * @param whichNode Object to append to the Node.
	 */
	public AppendStatement(Object toNode, Object whichNode)
	{
		// Both nodes are required; a null in either fails the check before any field is set.
		Preconditions.checkArgument(toNode != null, "toNode should not be null.");
		Preconditions.checkArgument(whichNode != null, "whichNode should not be null.");
		this.toNode = toNode;
		this.whichNode = whichNode;
		if (toNode instanceof Serializable) {
			this.serializableToNode = (Serializable) toNode;
		}
		if (whichNode instanceof Serializable) {
			this.serializableWhichNode = (Serializable) whichNode;
		}
	}

	@Override
	public NetworkResult<?> apply(final NetworkContext network) {
		// Only a single, non-empty node missing from the network is ensured first; trees and nodes
		// already present go straight to the insertion.
		if (isAppendable(network))
		{
			Nodes.ensure().of(this.getWhichNode()).in(network);
		}

		// NodeInsertion gets null as its third argument, where InsertStatement passes its atIndex.
		Object nodeInsertionResult = new NodeInsertion<>(getToNode(), this.getWhichNode(), null).apply(network);

		// A null insertion result fails the state check, so no action is built for it.
		Preconditions.checkState(nodeInsertionResult != null, "Node [%s] could not be appended to network.", whichNode);

		Addressable addressable = NodeUtils.toAddressable(getToNode(), network);

		return NodeUtils.wrap(NetworkActions.append().node(nodeInsertionResult).to(Nodes.of(addressable)));
	}

    /**
     * Checks whether the node to append is a single node that is not yet contained in the network.
     * @param network
     * @return True if the node still has to be ensured in the network, false otherwise.
     */
    private boolean isAppendable(final NetworkContext network) {
        // A tree is never ensured as one node; returning false sends it straight to NodeInsertion.
        if (this.getWhichNode() instanceof Tree) {
            return false;
        }
        
        if(Addressables.isEmpty(this.getWhichNode()))
            return false;

        if (!Addressables.isNode(this.getWhichNode()))
            return false;

        // The lookup against the network runs last, only after the cheaper type and emptiness
        // tests have passed.
        if (Nodes.contains().of(getWhichNode()).get().in(network))
        {
            return false;
        }

        return true;
    }

	@Override
	public Object getToNode()
	{
		// Lazy restore: after deserialization the transient field is null, so the serializable
		// mirror is copied in on first access.
		if (this.toNode != null) {
			return toNode;
		}
		this.toNode = this.serializableToNode;
		return this.toNode;
	}
	@Override
	public Object getWhichNode()
	{
		if (this.whichNode != null) {
			return whichNode;
		}
		this.whichNode = this.serializableWhichNode;
		return this.whichNode;
	}

	@Override
	public Modification getModification() {
		return Modification.APPEND;
	}


	@Override
	public String toString() {
		return new StringBuilder()
		.append("ForNetwork.append(")
		.append(getWhichNode())
		.append(").to(")
		.append(getToNode())
		.append(")")
		.toString()
		;
	}

	@Deprecated
	public AppendStatement() {}
	/**
	 * Java serialization calls this after reading the object; it copies both mirrors into the
	 * transient fields so the nodes are present without waiting for a getter.
	 */
	private Object readResolve() throws Exception {
		this.whichNode = this.serializableWhichNode;
		this.toNode = this.serializableToNode;
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The getters are used rather than the fields, so a freshly deserialized statement hashes
		// the same as the one it was written from.
		result = prime * result + ((this.getToNode() == null) ? 0 : this.getToNode().hashCode());
		result = prime * result + ((this.getWhichNode() == null) ? 0 : this.getWhichNode().hashCode());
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
		AppendStatement other = (AppendStatement) obj;
		if (this.getToNode() == null) {
			if (other.getToNode() != null)
				return false;
		} else if (!this.getToNode().equals(other.getToNode()))
			return false;
		if (this.getWhichNode() == null) {
			if (other.getWhichNode() != null)
				return false;
		} else if (!this.getWhichNode().equals(other.getWhichNode()))
			return false;
		return true;
	}

}
