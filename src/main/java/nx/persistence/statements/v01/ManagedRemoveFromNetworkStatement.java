/*
 * Wraps the removal of a node from a network, for validation and undo. Validation passes only when
 * a lookup finds the node. The node is both the hook and the one reported addressable, and no
 * values are reported. The forward statement rebuilds the removal and the undo puts the node back;
 * both refuse a node that is not addressable.
 */
package nx.persistence.statements.v01;

import ad.util.Preconditions;

import java.util.Arrays;
import java.util.List;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.utils.NodeUtils;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementFactory;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedRemoveFromNetworkStatement extends ManagedModifiyingStatement<RemoveNodeFromNetworkStatement> {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("unused")
	@Deprecated 
	private ManagedRemoveFromNetworkStatement() {}

	public ManagedRemoveFromNetworkStatement(RemoveNodeFromNetworkStatement statement) {
		super(statement);
	}

	@Override
	public Addressable getHook() {
		return (Addressable)statement.getNode();
	}

	@Override
	public ValidationMessage validate(Network network) {
		
		// The reverse of the put wrapper's check: here a missing node is the failure and an
		// existing one passes.
		if (! network.execute(NetworkActions.lookup().of(statement.getNode()).exists()))
			return ValidationMessages.notInNetwork();
						
		else
			return ValidationMessages.ok();
	}

	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return Arrays.asList(new Addressable[]{(Addressable)statement.getNode()});
	}
	
	@Override
	public List<Object> getValues() {
		return NodeUtils.getEmptyObjects();
	}
	
	@Override
	public ModifyingStatement forwardStatement(RemoveNodeFromNetworkStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getNode()));
		
		return StatementFactory.newRemoveStatement().fromNetwork(Addressables.toAddressable(statement.getNode())).build();
	}
	
	@Override
	public ModifyingStatement undoStatement(RemoveNodeFromNetworkStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getNode()));
		
		// A put is the inverse of removal from the network, matching the put wrapper, whose undo
		// is this same removal.
		return StatementFactory.newPutStatement().put(Addressables.toAddressable(statement.getNode()));
	}		
}
