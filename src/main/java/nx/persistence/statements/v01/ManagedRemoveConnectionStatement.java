/*
 * Wraps the removal of a connection between a from node and a which node, for validation and undo.
 * Validation checks in order that the from node is present, the which node is present and the two
 * are connected. It then refuses when the from node is the which node's direct parent by URI and
 * the which node also has parents outside the network. The forward statement rebuilds the removal,
 * and the undo appends the which node back under the from node.
 */
package nx.persistence.statements.v01;

import ad.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.statements.v01.RemoveStatement;
import nx.core.utils.NodeUtils;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementFactory;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedRemoveConnectionStatement extends ManagedModifiyingStatement<RemoveStatement>{
	private static final long serialVersionUID = 1L;

	@Deprecated
	public ManagedRemoveConnectionStatement() {}

	public ManagedRemoveConnectionStatement(RemoveStatement statement) {
	    super(statement);  
    }

	public ManagedRemoveConnectionStatement(Addressable fromNode, Addressable whichNode) {
		// The from node is wrapped with Nodes.reference before the remove action is built; the
		// insert wrapper's undo calls this with its target first and its inserted value second.
		super(NetworkActions.remove().node(whichNode).from(Nodes.reference(fromNode)));
	}

	@Override
	public Addressable getHook() {
		return statement.getFromObject();
	}

	@Override
	public ValidationMessage validate(Network network) {
		if (! Nodes.<Addressable>presence().of(statement.getFromObject()).inNetwork().evaluate(network))
			return ValidationMessages.fromNodeNotInNetwork();
		
        else if (! Nodes.<Addressable>presence().of(statement.getWhichObject()).inNetwork().evaluate(network))
        	return ValidationMessages.whichNodeNotInNetwork();
		
		else if (! Nodes.<Addressable>presence().of(statement.getFromObject()).connectedTo(statement.getWhichObject()).evaluate(network))
			return ValidationMessages.notConnected();
		
		else {
			// URIs are computed only after both nodes and their connection have been confirmed, so
			// each lookup has a present node to resolve.
			String fromNodeUri = Nodes.uri().forNode(statement.getFromObject()).evaluate(network);
			String whichNodeUri = Nodes.uri().forNode(statement.getWhichObject()).evaluate(network);
				
			// Only the direct parent is checked for other, non-network parents.
			if (NodeUtils.parentUri(whichNodeUri).equals(fromNodeUri)) {
				List<Object> nonNetworkParents = Nodes.nonNetworkParents().of(statement.getWhichObject()).evaluate(network);
			
				// A non-empty list blocks the removal and is copied into the message, so later
				// changes to the evaluated list do not reach it.
				if (nonNetworkParents.size()>0)
					return ValidationMessages.hasOtherParents(new ArrayList<Object>(nonNetworkParents));
			}
		}
		
		return ValidationMessages.ok();
	}

	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return Arrays.asList(statement.getFromObject(),statement.getWhichObject());
	}

	@Override
	public List<Object> getValues() {
		return NodeUtils.getEmptyObjects();
	}

	@Override
	public ModifyingStatement forwardStatement(final RemoveStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getWhichObject()));
		Preconditions.checkArgument(Addressables.isAddressable(statement.getFromObject()));
		
		return StatementFactory.newRemoveStatement().connection(Addressables.toAddressable(statement.getWhichObject())).from(Addressables.toAddressable(statement.getFromObject()));
	}
	
	@Override
	public ModifyingStatement undoStatement(final RemoveStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getFromObject()));
		Preconditions.checkArgument(Addressables.isAddressable(statement.getWhichObject()));
	
		return StatementFactory.newAppendStatement().appendValue(statement.getWhichObject()).build(Addressables.toAddressable(statement.getFromObject()));	
	}
	
	@Override
    public String toString() {
	    // Shows the two ends of the wrapped statement, which node first, instead of the base
	    // class's ForManagedNetwork form.
	    return "[" + getClass() + ": Remove <" + getCoreStatement().getWhichObject() + "> from <" + getCoreStatement().getFromObject() + ">]";
    }
}
