/*
 * Wraps an insert statement, which places a value under a target node at a given index, for
 * validation and undo handling. Validation matches the append wrapper: a missing target is
 * reported first, then an existing connection to an addressable value. The forward statement
 * rebuilds the insert with the same value, target and index inside a new wrapper. The undo is a
 * connection removal wrapped in the remove-connection class.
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
import nx.core.statements.v01.InsertStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedInsertStatement extends ManagedModifiyingStatement<InsertStatement> {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("unused")
	@Deprecated 
	private ManagedInsertStatement() {}
	
	public ManagedInsertStatement(InsertStatement statement) {
		super(statement);
	}
	
	@Override
	public ModifyingStatement forwardStatement(InsertStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getToNode()));
		// The index is carried over unchanged, so the rebuilt insert uses the same position as the
		// resolved statement.
		return new ManagedInsertStatement(NetworkActions.insert().node(statement.getWhichNode()).to((Addressable)statement.getToNode()).atIndex(statement.getAtIndex()));
	}

	@Override
	public ModifyingStatement undoStatement(InsertStatement statement) {
		// The target is passed first and the inserted value second, matching that constructor's
		// order of from node, then which node.
		return new ManagedRemoveConnectionStatement((Addressable)statement.getToNode(), Addressables.toAddressable(statement.getWhichNode()));
	}	
	
	@Override
	public Addressable getHook() {
		return (Addressable)statement.getToNode();
	}

	@Override
	public ValidationMessage validate(Network network) {
		if (! Nodes.presence().of(statement.getToNode()).inNetwork().evaluate(network))
			return ValidationMessages.targetNotInNetwork();
		
		else if (statement.getWhichNode() instanceof Addressable && network.execute(Addressables.wrap(NetworkActions.lookup().of(statement.getToNode()).with(statement.getWhichNode()))))
			return ValidationMessages.conflictingConnection();
		
		else
			return ValidationMessages.ok();
	}

	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return Arrays.asList(new Addressable[]{ (Addressable)statement.getToNode() });
	}

	@Override
	public List<Object> getValues() {
		return Arrays.asList(statement.getWhichNode());
	}
}
