/*
 * A network result made of two modifying statements, reached as first and second.
 */
package nx.persistence;

import nx.core.domain.NetworkResult;

public interface ModifyingStatementPair
		extends NetworkResult<ModifyingStatement> {

	public ModifyingStatement getFirst();

	public ModifyingStatement getSecond();

}
