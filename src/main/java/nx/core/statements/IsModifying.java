package nx.core.statements;

import java.io.Serializable;

import nx.core.Network;
import nx.core.domain.NetworkResult;
import nx.core.grammars.network.AbstractNetworkStatement;

/**
 * A statement that changes the network; its result describes the change.
 */
public interface IsModifying<GPNetwork extends Network> extends AbstractNetworkStatement<NetworkResult<?>, GPNetwork>, Serializable {

	/**
	 * The kinds of change.
	 */
	enum Modification {
		/**
		 * NONE marks a statement that changes nothing.
		 */
		APPEND, INSERT, PUT, REMOVE, REPLACE, REMOVEFROMNETWORK, NONE
	}

	NetworkResult<?> apply(GPNetwork network);

	/**
	 * Which kind of change the statement makes.
	 */
	Modification getModification();

	/**
	 * Implementations only write apply; evaluate hands the network to it.
	 */
	@Override
	default NetworkResult<?> evaluate(GPNetwork network) {
		return apply(network);
	}

}
