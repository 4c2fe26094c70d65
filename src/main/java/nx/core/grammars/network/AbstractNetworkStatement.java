package nx.core.grammars.network;

import nx.core.Network;

/**
 * A statement that a network runs on itself.
 */
public interface AbstractNetworkStatement<GPResult, GPNetwork extends Network> {

	/**
	 * Runs on the given network and gives the result.
	 */
	GPResult evaluate(GPNetwork network);

}
