/*
 * Wraps an append statement so the persistence layer can validate it against a network and derive
 * its forward and undo statements. The hook and both reported lists come from the wrapped
 * statement's target node and appended value. Validation checks the target first and only then
 * looks for an existing connection. The undo of an append is the removal of the appended value's
 * connection from the target.
 */
package nx.persistence.statements.v01;

import ad.util.Preconditions;

import java.util.Arrays;
import java.util.List;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.statements.v01.AppendStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementFactory;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedAppendStatement extends ManagedModifiyingStatement<AppendStatement> {
	private static final long serialVersionUID = 1L;
	
	@Deprecated 
	public ManagedAppendStatement() {}

	public ManagedAppendStatement(AppendStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getHook() {
		return (Addressable)statement.getToNode();
	}

	@Override
	public List<Object> getValues() {
		// The appended value may be a plain object as well as an addressable node, so it is
		// reported as a value.
		return Arrays.asList(statement.getWhichNode());
	}

	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return Arrays.asList((Addressable)statement.getToNode());
	}
		
	@Override
	public ValidationMessage validate(Network network) {
		// Order matters: the connection lookup runs only once the target is known to be present,
		// and only when the appended value is addressable, so a plain value never yields a
		// conflict.
		if (! Nodes.presence().of(statement.getToNode()).inNetwork().evaluate(network))
			return ValidationMessages.targetNotInNetwork();
		
		else if (statement.getWhichNode() instanceof Addressable && network.execute(Addressables.wrap(NetworkActions.lookup().of(statement.getToNode()).with(statement.getWhichNode()))))
			return ValidationMessages.conflictingConnection();
		
		else
			return ValidationMessages.ok();
	}
	
	@Override
	public ModifyingStatement forwardStatement(AppendStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getToNode()));

		return StatementFactory.newAppendStatement().appendValue(statement.getWhichNode()).build((Addressable)statement.getToNode());
	}
	
	@Override
	public ModifyingStatement undoStatement(AppendStatement statement) {
		// Both ends must be addressable, since removing a connection names a node on each side; a
		// plain appended value is refused here before anything is built.
		Preconditions.checkArgument(Addressables.isAddressable(statement.getToNode()));
		Preconditions.checkArgument(Addressables.isAddressable(statement.getWhichNode()));

		return StatementFactory.newRemoveStatement().connection(Addressables.toAddressable(statement.getWhichNode())).from((Addressable)statement.getToNode());
	}
}
