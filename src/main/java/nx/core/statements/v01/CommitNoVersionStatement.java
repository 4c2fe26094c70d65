/*
 * Wraps another modifying statement and has the network run it; the kind of change it reports is
 * the wrapped statement's kind.
 */
package nx.core.statements.v01;

import nx.core.Network;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifying;

/**
 * Makes a change without recording a version of it.
 */
public class CommitNoVersionStatement implements IsModifying<Network> {

	private static final long serialVersionUID = 1L;

	private final IsModifying<?> statement;

	public CommitNoVersionStatement(IsModifying<?> statement) {
		this.statement = statement;
	}

	@Override
	public NetworkResult<?> apply(Network network) {
		// The wrapped statement, not this one, goes to the network, so the result is whatever the
		// network returns for that statement.
		return network.execute(statement);
	}

	public IsModifying<?> getStatement() {
		return statement;
	}

	@Override
	public Modification getModification() {
		return statement.getModification();
	}

	@Override
	public String toString() {
		return "ForNetwork.commitNoVersion(" + statement + ")";
	}

}
