package nx.core.statements.v01;

import nx.core.Network;
import nx.core.domain.NetworkResult;
import nx.core.statements.IsModifiying;

/**
 * Makes a change without recording a version of it.
 */
public class CommitNoVersionStatement implements IsModifiying<Network> {

	private static final long serialVersionUID = 1L;

	private final IsModifiying<?> statement;

	public CommitNoVersionStatement(IsModifiying<?> statement) {
		this.statement = statement;
	}

	@Override
	public NetworkResult<?> apply(Network network) {
		return network.execute(statement);
	}

	public IsModifiying<?> getStatement() {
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
