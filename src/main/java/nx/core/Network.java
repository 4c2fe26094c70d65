package nx.core;

import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A network of nodes, changed and read through statements.
 */
public interface Network {

	<GPResult, GPNetwork extends Network> GPResult execute(
			AbstractNetworkStatement<GPResult, GPNetwork> statement);

}
