/*
 * Wraps a replace statement, which swaps a node in a network for a replacement value, for
 * validation and undo. The replaced node is the hook and the one reported addressable, the
 * replacement is the one reported value, and validation only checks that the replaced node exists.
 * The forward statement rebuilds the same replacement. The undo swaps the replacement back for the
 * original node, which it can do only when the replacement is a node or a tree.
 */
package nx.persistence.statements.v01;

import ad.util.Preconditions;

import java.util.Arrays;
import java.util.List;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.domain.Tree;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementFactory;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;

public class ManagedReplaceStatement extends ManagedModifiyingStatement<ReplaceStatement> {
	private static final long serialVersionUID = 1L;
	
	@Deprecated 
	public ManagedReplaceStatement() {}
	
	public ManagedReplaceStatement(ReplaceStatement statement) {
	    super(statement);  
    }

	public ManagedReplaceStatement(Addressable nodeToReplace, Object replaceWith) {
		// Builds the core statement from a node and its replacement; the replacement may be any
		// object, but only nodes and trees can later be undone.
		super(NetworkActions.replace().node(nodeToReplace).with(replaceWith));
	}

	@Override
    public Addressable getHook() {
        return (Addressable)statement.getToReplace();
    }

	@Override
    public List<Object> getValues() {
        return Arrays.asList(statement.getReplaceWith());
    }
	
	@Override
	public List<Addressable> getToNodeAndAddressableValues() {
		return Arrays.asList(new Addressable[]{ (Addressable)statement.getToReplace() });
	}

	@Override
	public ValidationMessage validate(Network network) {
		if (! network.execute(NetworkActions.lookup().of(statement.getToReplace()).exists()))
			return ValidationMessages.replacedNodeNotInNetwork();
			
		else
			return ValidationMessages.ok();
	}

	@Override
	public ModifyingStatement forwardStatement(ReplaceStatement statement) {
		Preconditions.checkArgument(Addressables.isAddressable(statement.getToReplace()));

		return StatementFactory.newReplaceStatement()
			.replacing(Addressables.toAddressable(statement.getToReplace()))
			.with(statement.getReplaceWith());
	}
	
	@Override
	public ModifyingStatement undoStatement(ReplaceStatement statement) {
		if (statement.getReplaceWith() instanceof Addressable) {
			return StatementFactory.newReplaceStatement()
				.replacing(Addressables.toAddressable(statement.getReplaceWith()))
				.with(statement.getToReplace());
			
		} else if (statement.getReplaceWith() instanceof Tree<?>) {
			// For a tree, its root is taken as the node to swap back, and the cast takes the
			// tree's nodes to be addressable.
			return StatementFactory.newReplaceStatement()
				.replacing(((Tree<Addressable>)statement.getReplaceWith()).getRoot())
				.with(statement.getToReplace());
			
		} else {
			throw new IllegalArgumentException("Cannot define undo statement for [" + statement + "]. Replace with must be Addressable or Tree<?>");
		}
	}
}
