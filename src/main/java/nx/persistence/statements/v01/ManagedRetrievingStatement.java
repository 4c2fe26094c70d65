/*
 * Wraps a read-only network statement with a hook node so it can pass through the persistence
 * layer beside modifying statements. Evaluating runs the wrapped statement on the given network
 * and returns its result directly, and validation always passes.
 */
package nx.persistence.statements.v01;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.RetrievingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedRetrievingStatement<GResult> implements Serializable, RetrievingStatement<GResult> {
	private static final long serialVersionUID = 1L;

	@Deprecated
	public ManagedRetrievingStatement() {}
	
	@Override
    public GResult evaluate(Network x) {
	    return execute(x);
    }
	
	@SuppressWarnings("unchecked") 
    public GResult execute(Network context) {
		// The network's result is returned as GResult without a check, relying on the statement's
		// declared result type.
		return context.execute(statement);
	}
	
	public ManagedRetrievingStatement(Addressable hook, AbstractNetworkStatement<GResult, ?> statement) {
		this.statement = statement;
		this.hook = hook;
	}
	
	@Override
	public ValidationMessage validate(Network network) {
		return ValidationMessages.ok();
	}
	
	public AbstractNetworkStatement<GResult, ?> getStatement() {
		return statement;
	}
	
	@Override
	public Addressable getHook() {
		return hook;
	}
	
	public AbstractNetworkStatement<GResult, ?> statement;
	
	public Addressable hook;
}
