/*
 * Base for the managed wrappers of modifying statements: it holds one core statement and turns it,
 * against a given network, into a pair of forward and undo statements. Evaluating calls buildPair,
 * which first runs the core statement on the network and then hands the statement taken from that
 * result to the subclass's forwardStatement and undoStatement. Equality, hashing and the reported
 * modification all follow the wrapped statement.
 */
package nx.persistence.statements.v01;

import java.io.Serializable;

import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifying;
import nx.core.statements.IsModifying.Modification;
import nx.persistence.ModifyingStatement;
import nx.persistence.ModifyingStatementPair;
import nx.persistence.StatementUtils;

public abstract class ManagedModifiyingStatement<GStatement extends IsModifying<? extends Network>> implements Serializable, ModifyingStatement {
	private static final long serialVersionUID = 1L;
	
	@Deprecated
	public ManagedModifiyingStatement() {}
	
	public GStatement statement;
	
	/**
	 * Subclasses build from the parameter, which is the resolved statement, rather than from the
	 * stored field.
	 */
	public abstract ModifyingStatement forwardStatement(GStatement statement);
	
	public abstract ModifyingStatement undoStatement(GStatement statement);
	
	// Pairs the forward statement with its undo statement, both built from the statement as the network resolves it.
	public ModifyingStatementPair buildPair(Network network) {
		// The network executes the core statement before the pair is built, so each call to
		// buildPair runs the statement on that network again.
		IsModifying<?> resolvedStatement = (IsModifying<?>) network.execute((IsModifying<Network>) statement).getStatement();
		return StatementUtils.pairStatements(forwardStatement((GStatement)resolvedStatement), undoStatement((GStatement)resolvedStatement));
	}
	
	public ManagedModifiyingStatement(GStatement statement) {
		this.statement = statement;
	}
	
	@Override
	public Modification getModification() {
		return statement.getModification();
	}
	
	@Override
    public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    // Starts at 1, then multiplies by 31 and adds the statement's hash: a hash of 5 gives 31 +
	    // 5 = 36.
	    result = prime * result + ((statement == null) ? 0 : statement.hashCode());
	    return result;
    }

	@Override
    public boolean equals(Object obj) {
	    if (this == obj)
		    return true;
	    if (obj == null)
		    return false;
	    // Requires the exact same class, so an append wrapper and an insert wrapper around equal
	    // statements are never equal.
	    if (getClass() != obj.getClass())
		    return false;
	    ManagedModifiyingStatement other = (ManagedModifiyingStatement) obj;
	    if (statement == null) {
		    if (other.statement != null)
			    return false;
	    } else if (!statement.equals(other.statement))
		    return false;
	    return true;
    }

	@Override
    public String toString() {
	    return "ForManagedNetwork.do(" + getCoreStatement().toString() + ")";
    }

	@Override
    public AbstractNetworkStatement getStatement() {
	    return getCoreStatement();
    }

	@Override
    public ModifyingStatementPair evaluate(Network x) {
	    // Applying this to a network yields the forward/undo pair.
	    return buildPair(x);
    }
	
	public GStatement getCoreStatement() {
		return statement;
	}
}
