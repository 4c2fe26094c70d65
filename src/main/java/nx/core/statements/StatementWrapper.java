package nx.core.statements;

import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement that stands for another one.
 */
public interface StatementWrapper<GPResult> {

	/**
	 * The statement this one stands for, as it was given.
	 */
	AbstractNetworkStatement<?, ?> getWrappedStatement();

}
