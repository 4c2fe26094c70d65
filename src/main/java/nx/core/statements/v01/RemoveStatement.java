/*
 * Disconnects one node from another in a network context and reports it as a wrapped remove
 * action. Unlike the other modifying statements here, both ends are Addressable fields serialized
 * directly, with no transient copies or readResolve. apply turns the parent into an addressable,
 * requires an edge from it to the child, then disconnects the two and builds the result.
 */
package nx.core.statements.v01;

import ad.util.Preconditions;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.domain.NetworkContext;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifying;
import nx.core.statements.IsModifying.Modification;
import nx.core.utils.NodeUtils;

public class RemoveStatement implements Serializable, IsModifying<NetworkContext> {

	private static final long serialVersionUID = 1L;
	public Addressable fromObject;
	public Addressable whichObject;


	@Override
	public NetworkResult<?> apply(final NetworkContext network) {
		Addressable addressable = NodeUtils.toAddressable(getFromObject(), network);

		// Without an edge from parent to child, the state check is given false and nothing is
		// disconnected.
		if (!network.hasEdge(Nodes.of(addressable), Nodes.of(getWhichObject()))) {
			Preconditions.checkState(false);
			return null;
		}

		// The disconnect uses the same two node references as the edge test above.
		network.disconnect(Nodes.of(addressable), Nodes.of(getWhichObject()));
		return NodeUtils.wrap(NetworkActions.remove().node(getWhichObject()).from(Nodes.of(addressable)));
	}

	public RemoveStatement(Addressable fromObject, Addressable whichObject) {
		// Both ends are required; a null in either fails before the fields are set.
		Preconditions.checkArgument(fromObject != null);
		Preconditions.checkArgument(whichObject != null);
		this.fromObject = fromObject;
		this.whichObject = whichObject;
	}

	public Addressable getFromObject() {
		return fromObject;
	}

	public Addressable getWhichObject() {
		return whichObject;
	}

	@Override
	public Modification getModification() {
		return Modification.REMOVE;
	}

	@Deprecated
	public RemoveStatement() {
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.getFromObject() == null) ? 0 : this.getFromObject().hashCode());
		// whichObject is read directly while fromObject goes through its getter; both return the
		// plain fields, so the hash is the same either way.
		result = prime * result + ((this.whichObject == null) ? 0 : this.whichObject.hashCode());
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
		RemoveStatement other = (RemoveStatement) obj;
		if (this.getFromObject() == null) {
			if (other.getFromObject() != null)
				return false;
		} else if (!this.getFromObject().equals(other.getFromObject()))
			return false;
		if (this.whichObject == null) {
			if (other.whichObject != null)
				return false;
		} else if (!this.whichObject.equals(other.whichObject))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Prints the child first, then the parent, following the remove(...).from(...) wording.
		return new StringBuilder()
		.append("Nx.remove(")
		.append(whichObject)
		.append(").from(")
		.append(fromObject)
		.append(")")
		.toString();
	}


}
