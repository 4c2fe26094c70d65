/*
 * A statement that carries its modification and the network statement it wraps, is addressable
 * through a statement pair, and is managed.
 */
package nx.persistence;

import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifying.Modification;
import nx.persistence.statements.v01.ManagedStatement;

public interface ModifyingStatement extends AddressableStatement<ModifyingStatementPair>,
	ManagedStatement
	 {

	Modification getModification();
	
	AbstractNetworkStatement<?,?> getStatement();
}
