/*
 * Wraps a statement for any network subtype and hands it to the network given to evaluate,
 * returning that network's result; getWrappedStatement exposes the wrapped statement.
 */
package nx.core.statements.v01;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.StatementWrapper;

/**
 * Runs a statement as it is, without translating it for persistence.
 */
public class UntranslatedStatementProxy<GPResult> implements AbstractNetworkStatement<GPResult, Network>, StatementWrapper<GPResult> {

	private final AbstractNetworkStatement<GPResult, ? extends Network> statement;

	public UntranslatedStatementProxy(AbstractNetworkStatement<GPResult, ? extends Network> statement) {
		this.statement = statement;
	}

	@Override
	public GPResult evaluate(Network network) {
		// The wrapped statement goes to the network as is, not this proxy.
		return network.execute(statement);
	}

	@Override
	public AbstractNetworkStatement<?, ?> getWrappedStatement() {
		return statement;
	}

}
