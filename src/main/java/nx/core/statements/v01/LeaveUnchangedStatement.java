/*
 * A modifying statement whose apply touches nothing and returns itself wrapped as the result, with
 * the NONE kind of change.
 */
package nx.core.statements.v01;

import nx.core.Network;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifying;
import nx.core.utils.NodeUtils;

/**
 * Changes nothing; its result is itself.
 */
public class LeaveUnchangedStatement implements IsModifying<Network> {

	private static final long serialVersionUID = 1L;

	@Override
	public NetworkResult<?> apply(Network network) {
		return NodeUtils.wrap(this);
	}

	@Override
	public Modification getModification() {
		return Modification.NONE;
	}

	/**
	 * Every instance hashes alike and equals any other instance, since the statement carries no
	 * state.
	 */
	@Override
	public int hashCode() {
		return LeaveUnchangedStatement.class.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof LeaveUnchangedStatement;
	}

	@Override
	public String toString() {
		return "ForNetwork.leaveUnchanged()";
	}

}
