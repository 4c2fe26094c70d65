package nx.core.statements;

import java.io.Serializable;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement that works through the public API of any network.
 */
public interface NetworkStatement<GPResult> extends AbstractNetworkStatement<GPResult, Network>, Serializable {

	GPResult execute(Network network);

	/**
	 * Implementations only write execute; evaluate hands the network to it.
	 */
	@Override
	default GPResult evaluate(Network network) {
		return execute(network);
	}

}
