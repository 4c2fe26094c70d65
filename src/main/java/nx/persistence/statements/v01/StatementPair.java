/*
 * Holds two modifying statements, a first and a second, set once at construction and then read
 * through the getters.
 */
package nx.persistence.statements.v01;

import nx.persistence.ModifyingStatement;
import nx.persistence.ModifyingStatementPair;

public class StatementPair implements ModifyingStatementPair {
	@Override
    public ModifyingStatement getFirst() {
    	return  first;
    }
    
	@Override
    public ModifyingStatement getSecond() {
    	return second;
    }
    
	public StatementPair(ModifyingStatement first, ModifyingStatement second) {
        this.first  = first;
        this.second = second;
	}
    
    private ModifyingStatement first;
    private ModifyingStatement second;
    
    @Deprecated
    @SuppressWarnings("unused")
    private StatementPair() {}

	@Override
    public ModifyingStatement getStatement() {
	    // The forward statement, not the undo.
	    return getFirst();
    }
}
