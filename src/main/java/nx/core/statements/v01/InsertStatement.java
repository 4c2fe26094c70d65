/*
 * Inserts a node or object under a target node at a given index and reports the change as a
 * wrapped insert action. As in the append statement, both nodes live in transient fields backed by
 * public Serializable mirrors that the getters and readResolve copy back after deserialization,
 * while atIndex is serialized directly. apply delegates to NodeInsertion with the index, requires
 * a non-null result, and builds the action from that result, the target's addressable and the
 * index. Unlike the append path, it does not ensure the inserted node in the network first.
 */
package nx.core.statements.v01;

import ad.modification.NodeInsertion;
import ad.util.Preconditions;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifying;
import nx.core.statements.IsModifying.Modification;
import nx.core.statements.NodePair;
import nx.core.utils.NodeUtils;

public class InsertStatement implements Serializable, IsModifying<NetworkContext>, NodePair{

	private static final long serialVersionUID = 1L;
	
	private transient Object toNode;
	private transient Object whichNode;
	/**
	 * Not transient, so it survives serialization; it is null only after the deprecated
	 * no-argument constructor.
	 */
	private Integer atIndex;
	
	public Serializable serializableToNode;
	public Serializable serializableWhichNode;

	
	public InsertStatement(Object toNode, Object whichNode, Integer atIndex) {
		Preconditions.checkArgument(toNode != null, "toNode should not be null.");
		Preconditions.checkArgument(whichNode != null, "whichNode should not be null.");
		// All three arguments are required; a null index fails here rather than during apply.
		Preconditions.checkArgument(atIndex != null, "atIndex should not be null.");
		this.toNode = toNode;
		this.whichNode = whichNode;
		this.atIndex = atIndex;
		// Mirrors are set only for Serializable arguments; others are lost when the statement is
		// serialized.
		if (toNode instanceof Serializable) {
			this.serializableToNode = (Serializable) toNode;
		}
		if (whichNode instanceof Serializable) {
			this.serializableWhichNode = (Serializable) whichNode;
		}
	}

	@Override
	public NetworkResult<?> apply(final NetworkContext network) {

		// The same atIndex goes to NodeInsertion and into the returned action, so both describe
		// one position.
		Object newNode = new NodeInsertion<>(getToNode(), getWhichNode(), atIndex).apply(network);
		// A null result from the insertion fails the check and stops apply before the action is
		// built.
		Preconditions.checkState(newNode != null, "Node [%s] could not be inserted into network.", getWhichNode());

		Addressable addressable = NodeUtils.toAddressable(getToNode(), network);

		return NodeUtils.wrap(NetworkActions.insert().node(newNode).to(Nodes.of(addressable)).atIndex(atIndex));
	}

	@Override
	public Object getToNode() {
		if (this.toNode != null) {
			return this.toNode;
		}
		this.toNode = this.serializableToNode;
		return this.toNode;
	}

	@Override
	public Object getWhichNode() {
		if (this.whichNode != null) {
			return this.whichNode;
		}
		this.whichNode = this.serializableWhichNode;
		return this.whichNode;
	}

	public Integer getAtIndex() {
		return atIndex;
	}

	@Override
	public String toString() {
		return new StringBuilder()
		.append("Nx.insert().node(")
		.append(getWhichNode())
		.append(").to(")
		.append(getToNode())
		.append(").atIndex(")
		.append(atIndex)
		.append(")")
		.toString();
	}

	@Override
	public Modification getModification() {
		return Modification.INSERT;
	}

	@Deprecated
	public InsertStatement() {}
	/**
	 * Called by Java serialization after reading; restores both transient nodes from their
	 * mirrors.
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
		// atIndex takes part in the hash and in equals, so inserting the same pair at index 0 and
		// at index 1 gives unequal statements.
		result = prime * result + ((this.atIndex == null) ? 0 : this.atIndex.hashCode());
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
		InsertStatement other = (InsertStatement) obj;
		if (this.atIndex == null) {
			if (other.atIndex != null)
				return false;
		} else if (!this.atIndex.equals(other.atIndex))
			return false;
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
