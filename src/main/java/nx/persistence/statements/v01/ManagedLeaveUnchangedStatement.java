/*
 * Wraps a statement that changes nothing, so it can take the same validate, forward and undo path
 * as real changes. Forward and undo both rebuild the same no-op with the stored hook, validation
 * always succeeds, and no values or addressables are reported.
 */
package nx.persistence.statements.v01;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.utils.NodeUtils;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedLeaveUnchangedStatement extends ManagedModifiyingStatement<LeaveUnchangedStatement> {
	private static final long serialVersionUID = 1L;
	
	@Deprecated
	public ManagedLeaveUnchangedStatement() {}
	
	public ManagedLeaveUnchangedStatement(LeaveUnchangedStatement statement, Addressable hook) {
		super(statement);
		// The hook comes from the caller, not from the statement; the no-arg constructor leaves it
		// null, and getHook then returns null.
		this.hook = hook;
	}

	@Override
	public ModifyingStatement forwardStatement(LeaveUnchangedStatement statement) {
		return new ManagedLeaveUnchangedStatement(statement, hook);
	}

	@Override
	public ModifyingStatement undoStatement(LeaveUnchangedStatement statement) {
		return new ManagedLeaveUnchangedStatement(statement, hook);
	}

	public Addressable hook;

	@Override
	public Addressable getHook() {
		return hook;
	}

	@Override
	public ValidationMessage validate(Network network) {
		return ValidationMessages.ok();
	}

	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return NodeUtils.getEmptyAddressables();
	}

	@Override
	public List<Object> getValues() {
		return NodeUtils.getEmptyObjects();
	}
}
