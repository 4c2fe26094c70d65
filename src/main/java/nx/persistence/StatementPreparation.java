package nx.persistence;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifying;

/**
 * Turns changes written as network statements into managed statements, which know their node and
 * can be undone.
 */
public class StatementPreparation {

	public static boolean needsPreparation(AbstractNetworkStatement<?, ?> statement) {
		// Only modifying statements are prepared; everything else runs as written.
		return statement instanceof IsModifying;
	}

	public static AbstractNetworkStatement<?, ?> prepareModifying(AbstractNetworkStatement<?, ?> statement,
			Network network) {
		// Builds the managed form, using the network to find the nodes involved.
		return StatementUtils.toModifyingStatement(statement, network);
	}

}
