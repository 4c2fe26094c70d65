/*
 * Turns trees of nodes into network statements and wraps statements for commit. buildStatements
 * walks a holder tree depth first and compares each node with the VersionStore, producing put,
 * replace and append statements in visit order. createPlaceholderTree flattens a versioned tree
 * into one-level trees whose children are undefined placeholders. decorate and toCommitStatements
 * wrap modifying statements in CommitNoVersionStatement.
 */
package app.sync.statement;

import app.sync.store.ReferenceChecks;
import app.sync.store.VersionStore;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.Addressables;
import nx.core.utils.NodeLocator;
import nx.core.utils.NodeUtils;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying;
import nx.core.statements.v01.CommitNoVersionStatement;
import nx.core.utils.Holder;
import nx.core.utils.lighttree.TreeNode;
import nx.core.utils.lighttree.ValueNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementFactory;
import nx.persistence.statements.v01.ManagedModifiyingStatement;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.UndefinedVersionData;

public class StatementDecorator {
	// Collects the statements that create, restore or attach each node of the tree, depth first.
	private static final void collectStatements(TreeNode<? extends Holder<?>> data, VersionStore store, List<ModifyingStatement> statements, Object parent) {
		Object givenNode = data.getValue().get();
		Object storedNode;
		// Addressable nodes are looked up by reference, others only if the store contains the
		// value; otherwise the node is treated as new.
		if (givenNode instanceof Addressable) {
			storedNode = Nodes.lookup().valueOf(Nodes.reference((Addressable) givenNode)).in(store);
		} else if (Nodes.contains().of(givenNode).in(store)) {
			storedNode = NodeLocator.locateValue(givenNode, store);
		} else {
			storedNode = null;
		}

		// Only a new root is put; new nodes below it get an append statement instead.
		if (storedNode == null && parent == null) {
			assert Addressables.isAddressable(givenNode) : "Every incoming node should be decorated as addressable.";
			statements.add(StatementFactory.newPutStatement().put(Addressables.toAddressable(givenNode)));
		}

		// A stored undefined node is replaced only by a defined one. The three checks are
		// independent, so one node may yield both a replace and an append.
		if (storedNode != null && (Addressables.isUndefined(storedNode) && !Addressables.isUndefined(givenNode))) {
			Addressable container = NodeUtils.toAddressable(storedNode, store);
			statements.add(StatementFactory.newReplaceStatement().replacing(container).with(givenNode));
		}

		// parent is the given node from the caller, and if it is not in the store yet, every child
		// is appended. Example: a new root R with new children A and B gives put R, append A to R,
		// A's subtree, then append B to R.
		if (parent != null && (!Nodes.contains().of(parent).in(store) || !Nodes.contains().node(parent).child(givenNode).in(store))) {
			statements.add(StatementFactory.newAppendStatement().appendValue(givenNode).build(Addressables.toAddressable(parent)));
		}

		for (TreeNode child : data.getChildren()) {
			collectStatements(child, store, statements, givenNode);
		}

	}

	public static final List<ModifyingStatement> buildStatements(TreeNode<? extends Holder<?>> data, VersionStore store) {
		List statements = new LinkedList();
		collectStatements(data, store, statements, (Object) null);
		return statements;
	}

	public static final List<TreeNode<VersionedNode>> createPlaceholderTree(TreeNode<VersionedNode> data) {
		List placeholders = new LinkedList();
		addPlaceholders(placeholders, data);
		return placeholders;
	}

	// Adds a copy of the node whose children are undefined placeholders, then descends into defined children.
	private static final void addPlaceholders(List<TreeNode<VersionedNode>> placeholders, TreeNode<VersionedNode> data) {
		// Each list item is a new ValueNode for the same VersionedNode, whose children are all
		// undefined placeholders; it is added before its children are visited, so parents come
		// before children.
		TreeNode value = new ValueNode((VersionedNode) data.getValue());
		Iterator i = data.getChildren().iterator();

		while (i.hasNext()) {
			TreeNode curNode = (TreeNode) i.next();
			Reference curNodeRef = Nodes.reference(((VersionedNode) curNode.getValue()).getVersion().getNode());
			VersionedNode placeholderNode = new VersionedNode(curNodeRef, new UndefinedVersionData(curNodeRef));
			ValueNode placeholderValue = new ValueNode(placeholderNode);
			value.addChild(placeholderValue);
		}

		placeholders.add(value);
		i = data.getChildren().iterator();

		while (i.hasNext()) {
			TreeNode curNode = (TreeNode) i.next();
			// Children whose version reference is undefined appear only as placeholders and are
			// not descended into.
			if (!ReferenceChecks.isUndefined(Nodes.reference(((VersionedNode) curNode.getValue()).getVersion()))) {
				addPlaceholders(placeholders, curNode);
			}
		}

	}

	public static <ReturnType, NetworkType extends Network> AbstractNetworkStatement<ReturnType, NetworkType> decorate(AbstractNetworkStatement<ReturnType, NetworkType> original) {
		// IsModifying is checked first, so a managed statement that is also IsModifying is wrapped
		// directly. Otherwise a managed statement is unwrapped recursively until a modifying core
		// is found or the exception is thrown.
		if (original instanceof IsModifying) {
			return (AbstractNetworkStatement<ReturnType, NetworkType>) (AbstractNetworkStatement) new CommitNoVersionStatement((IsModifying) original);
		}
		if (original instanceof ManagedModifiyingStatement) {
			return decorate(((ManagedModifiyingStatement) original).getCoreStatement());
		}
		throw new IllegalArgumentException("Cannot decorated statements of type [" + original.getClass() + "]");
	}

	public static List<IsModifying<Network>> toCommitStatements(List<ModifyingStatement> statements) {
		// The result keeps the order of the input list.
		List decorated = new LinkedList();
		Iterator statementIter = statements.iterator();

		while (statementIter.hasNext()) {
			ModifyingStatement statement = (ModifyingStatement) statementIter.next();
			// Assumes every inner statement is IsModifying, otherwise a ClassCastException is
			// thrown.
			IsModifying decoratedStatement = new CommitNoVersionStatement((IsModifying) statement.getStatement());
			decorated.add(decoratedStatement);
		}

		return decorated;
	}
}
