/*
 * Wraps a put statement, which adds a node to a network, so it can be validated and undone.
 * Validation fails when the node can already be looked up. The node itself is the hook and the one
 * reported value, and no addressables are reported. The undo removes that node from the network.
 */
package nx.persistence.statements.v01;

import ad.util.Preconditions;

import java.util.Arrays;
import java.util.List;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.NodeUtils;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementFactory;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedPutStatement extends ManagedModifiyingStatement<PutStatement> {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("unused")
	@Deprecated 
	private ManagedPutStatement() {}
	
	public ManagedPutStatement(PutStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getHook() {
		return (Addressable)statement.getNode();
	}

	@Override
	public ValidationMessage validate(Network network) {
		// An existing node blocks the put; a node the lookup cannot find is the only case that
		// passes.
		if (network.execute(NetworkActions.lookup().of(statement.getNode()).exists()))
			return ValidationMessages.alreadyInNetwork();
				
		else
			return ValidationMessages.ok();
	}

	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return NodeUtils.getEmptyAddressables();
	}
	
	@Override
	public List<Object> getValues() {
		return Arrays.asList(statement.getNode());
	}
	
	@Override
	public ModifyingStatement forwardStatement(PutStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getNode()));
		
		return StatementFactory.newPutStatement().put((Addressable)statement.getNode());
	}
	
	@Override
	public ModifyingStatement undoStatement(PutStatement statement) {
		// The node must be addressable for the removal to name it; otherwise the undo is refused
		// before anything is built.
		Preconditions.checkArgument(Addressables.isAddressable(statement.getNode()));
		
		return StatementFactory.newRemoveStatement().fromNetwork((Addressable)statement.getNode()).build();
	}
}
