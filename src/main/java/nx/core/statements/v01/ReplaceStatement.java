/*
 * Replaces a node of a network context with another node or a tree and reports the change as a
 * wrapped replace action. Both objects are kept in public transient fields, mirrored in public
 * Serializable fields when they are Serializable, and restored by the getters or readResolve after
 * deserialization. apply takes the addressable of the node to replace before calling
 * NodeReplacement, so the action names it as looked up before the change. If NodeReplacement
 * reports false, apply returns null and builds no action.
 */
package nx.core.statements.v01;

import ad.modification.NodeReplacement;
import ad.util.Preconditions;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.core.domain.NetworkContext;
import nx.core.domain.NetworkResult;
import nx.core.domain.Tree;
import nx.core.statements.IsModifying;
import nx.core.statements.IsModifying.Modification;
import nx.core.statements.NodeStatement;
import nx.core.utils.NodeUtils;

/**
 * Replaces a node in the network with another node or tree.
 */
public class ReplaceStatement implements Serializable, IsModifying<NetworkContext>, NodeStatement<Object> {

	private static final long serialVersionUID = 1L;
	public transient Object toReplace;
	public transient Object replaceWith;
	
	public Serializable serializableToReplace;
	public Serializable serializableReplaceWith;

	@Override
	public NetworkResult<?> apply(final NetworkContext network) {

		// The old node is turned into a reference, fetched back as an object and converted to an
		// addressable, all before the replacement runs.
		Addressable addressable = NodeUtils.toAddressable(network.getObjectByReference(network.toReference(getToReplace())), network);

		// A false result from NodeReplacement makes apply return null, so callers get no action
		// for a failed replacement.
		if (!new NodeReplacement(getToReplace(), getReplaceWith()).apply(network)) {
			return null;
		}

		Object fromNode;
		// A tree stands in the network through its root.
		if (getReplaceWith() instanceof Tree) {
			fromNode = NodeUtils.toAddressable(((Tree<?>) getReplaceWith()).getRoot(), network);
		} else {
			fromNode = NodeUtils.toAddressable(getReplaceWith(), network);
		}

		return NodeUtils.wrap(NetworkActions.replace().node(addressable).with(fromNode));
	}

	public ReplaceStatement(Object toReplace, Object replaceWith) {
		// Both arguments are required; either null fails before any field is set.
		Preconditions.checkArgument(toReplace != null, "toReplace must not be null.");
		Preconditions.checkArgument(replaceWith != null, "replaceWith must not be null.");
		this.toReplace = toReplace;
		this.replaceWith = replaceWith;
		// Only Serializable arguments get mirrors; others come back null after serialization.
		if (toReplace instanceof Serializable) {
			this.serializableToReplace = (Serializable) toReplace;
		}
		if (replaceWith instanceof Serializable) {
			this.serializableReplaceWith = (Serializable) replaceWith;
		}
	}
	@Deprecated
	public ReplaceStatement() {
	}

	@Override
	public Modification getModification() {
		return Modification.REPLACE;
	}
	
	public Object getToReplace() {
		if (this.toReplace != null) {
			return toReplace;
		}
		this.toReplace = this.serializableToReplace;
		return this.toReplace;		
	}
	public Object getReplaceWith() {
		if (this.replaceWith != null) {
			return replaceWith;
		}
		this.replaceWith = this.serializableReplaceWith;
		return this.replaceWith;
	}

	@Override
	public String toString() {
		return new StringBuilder()
		.append("ForNetwork.replace().node(")
		.append(getToReplace())
		.append(").with(")
		.append(getReplaceWith())
		.append(")")
		.toString()
		;
	}

	/**
	 * Called by Java serialization after reading; restores both transient fields from their
	 * mirrors.
	 */
	private Object readResolve() throws Exception {
		this.replaceWith = this.serializableReplaceWith;
		this.toReplace = this.serializableToReplace;
		return this;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Both values are read through the getters, so restored statements hash by their recovered
		// nodes.
		result = prime * result + ((this.getReplaceWith() == null) ? 0 : this.getReplaceWith().hashCode());
		result = prime * result + ((this.getToReplace() == null) ? 0 : this.getToReplace().hashCode());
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
		ReplaceStatement other = (ReplaceStatement) obj;
		if (this.getReplaceWith() == null) {
			if (other.getReplaceWith() != null)
				return false;
		} else if (!this.getReplaceWith().equals(other.getReplaceWith()))
			return false;
		if (this.getToReplace() == null) {
			if (other.getToReplace() != null)
				return false;
		} else if (!this.getToReplace().equals(other.getToReplace()))
			return false;
		return true;
	}
	@Override
	public Object getNode() {
		// Reads the field directly; it is filled by the constructor or, after deserialization, by
		// readResolve.
		return this.toReplace;
	}

}
