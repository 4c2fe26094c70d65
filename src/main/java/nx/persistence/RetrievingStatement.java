package nx.persistence;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.statements.v01.ManagedStatement;

/**
 * A managed statement that reads the network.
 */
public interface RetrievingStatement<GResult> extends ManagedStatement, AbstractNetworkStatement<GResult, Network> {

}
