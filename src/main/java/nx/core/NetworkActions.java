/*
 * Offers a fluent way to build network statements and queries. Each static method returns a new
 * builder, each builder step stores one argument in a final field, and the last call yields a
 * statement object or a NetworkQuery. Building touches no network: statements act when passed to a
 * network's execute, and queries when run is called, as Engine.execute does. Builders are
 * immutable, so a partly built chain can be finished more than once. Only the tree filter has
 * logic of its own: a recursive copy of the accepted children.
 */
package nx.core;

import java.util.List;

import util.predicate.Predicate;

import nx.core.domain.Tree;
import nx.core.grammars.nx.NetworkQuery;
import nx.core.internal.matcher.TreeMatcher;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.FindStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;
import nx.core.statements.v01.GetChildrenStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.LeaveUnchangedStatement;
import nx.core.statements.v01.MatchesStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveNodeFromNetworkStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;

/**
 * Builds the statements that change and read a network.
 */
public class NetworkActions {

	/**
	 * Every entry point returns a new builder, so separate chains never share the arguments they
	 * store.
	 */
	public static Appending append() {
		return new Appending();
	}

	public static Insertion insert() {
		return new Insertion();
	}

	public static Putting put() {
		return new Putting();
	}

	public static Removal remove() {
		return new Removal();
	}

	public static Replacement replace() {
		return new Replacement();
	}

	/**
	 * The ids of the children of a node.
	 */
	public static ChildReferences children() {
		return new ChildReferences();
	}

	public static ChildNodes getChildren() {
		return new ChildNodes();
	}

	/**
	 * Adds a node to the children of another, as the network's graph does.
	 */
	public static ChildAddition addChild() {
		return new ChildAddition();
	}

	/**
	 * Whether a node is below another.
	 */
	public static ChildCheck hasChild() {
		return new ChildCheck();
	}

	/**
	 * The nodes bound to a pattern tree where it matches at a node; empty where it does not.
	 */
	public static TreeMatching matchTree() {
		return new TreeMatching();
	}

	/**
	 * The nodes bound to a pattern tree wherever it matches at or below a node.
	 */
	public static NodeFinding findNodes() {
		return new NodeFinding();
	}

	/**
	 * The nodes of a tree that are the given node.
	 */
	public static ContainmentCheck containment() {
		return new ContainmentCheck();
	}

	/**
	 * Whether the network holds a node, or holds it as a direct child of another.
	 */
	public static Lookup lookup() {
		return new Lookup();
	}

	/**
	 * A tree of a node and the nodes below it that a filter accepts, in a network of its own.
	 */
	public static TreeBuilding buildTree() {
		return new TreeBuilding();
	}

	/**
	 * Returns a new LeaveUnchangedStatement on each call rather than a shared one.
	 */
	public static LeaveUnchangedStatement defaultAction() {
		return new LeaveUnchangedStatement();
	}

	public static class Lookup {

		public LookupTarget of(Object node) {
			return new LookupTarget(node);
		}

	}

	public static class LookupTarget {

		private final Object node;

		LookupTarget(Object node) {
			this.node = node;
		}

		public NetworkQuery<Boolean> exists() {
			// exists hands the node to Nodes.defined, and with hands the node and child to
			// Nodes.connected.
			return Nodes.defined(node);
		}

		public NetworkQuery<Boolean> with(Object child) {
			return Nodes.connected(node, child);
		}

	}

	public static class TreeBuilding {

		public <GPRoot> TreeFilter<GPRoot> fromRoot(GPRoot root) {
			return new TreeFilter<GPRoot>(root);
		}

	}

	public static class TreeFilter<GPRoot> {

		private final GPRoot root;

		TreeFilter(GPRoot root) {
			this.root = root;
		}

		public NetworkQuery<Tree<GPRoot>> withFilter(Predicate<Object> filter) {
			// The copy runs inside the query, reading the network that the query runs in. The new
			// tree starts holding only the root, so the root is in the result even when the filter
			// would reject it; only children are tested.
			return Nodes.ask(root, context -> {
				Tree<GPRoot> tree = Nodes.tree().withRoot(root).build();
				copyAccepted(context, root, tree.getNetwork(), filter);
				return tree;
			});
		}

		/**
		 * Each child goes to the filter and the tree as a reference to its id, so a child held as a
		 * plain value is addressable too.
		 */
		private static void copyAccepted(Network from, Object node, Network to, Predicate<Object> filter) {
			// Goes depth first: an accepted child is added under its parent and then searched in
			// turn, and a rejected child is skipped with everything below it. Example: root r has
			// children a and b, and c sits below b; a filter that rejects b yields a tree of r and
			// a, and c is never reached.
			for (String id : Nodes.children().of(Nodes.of(node).in(from)).in(from)) {
				Reference<?> child = Nodes.reference(id);
				if (filter.test(child)) {
					// The child is added to the target before the recursion, so it is already
					// there when its own children are attached under it.
					to.execute(addChild().node(child).to(node));
					copyAccepted(from, child, to, filter);
				}
			}
		}

	}

	public static class Appending {

		public AppendTarget node(Object node) {
			return new AppendTarget(node);
		}

	}

	public static class AppendTarget {

		private final Object node;

		AppendTarget(Object node) {
			this.node = node;
		}

		public AppendStatement to(Object parent) {
			// The statement takes the parent first: append().node(x).to(p) yields new
			// AppendStatement(p, x).
			return new AppendStatement(parent, node);
		}

	}

	public static class Insertion {

		public InsertTarget node(Object node) {
			return new InsertTarget(node);
		}

	}

	public static class InsertTarget {

		private final Object node;

		InsertTarget(Object node) {
			this.node = node;
		}

		public InsertIndex to(Object parent) {
			return new InsertIndex(node, parent);
		}

	}

	public static class InsertIndex {

		private final Object node;
		private final Object parent;

		InsertIndex(Object node, Object parent) {
			this.node = node;
			this.parent = parent;
		}

		public InsertStatement atIndex(Integer index) {
			// Parent first again: insert().node(x).to(p).atIndex(2) yields new InsertStatement(p,
			// x, 2).
			return new InsertStatement(parent, node, index);
		}

	}

	public static class Putting {

		public PutStatement node(Object node) {
			// put needs only the node, so this builder ends at once.
			return new PutStatement(node);
		}

	}

	public static class Removal {

		/**
		 * Removal accepts only Addressable nodes, while the other builders accept any object.
		 */
		public RemoveSource node(Addressable node) {
			return new RemoveSource(node);
		}

	}

	public static class RemoveSource {

		private final Addressable node;

		RemoveSource(Addressable node) {
			this.node = node;
		}

		public RemoveStatement from(Addressable parent) {
			// Parent first: remove().node(x).from(p) yields new RemoveStatement(p, x).
			return new RemoveStatement(parent, node);
		}

		public RemoveNodeFromNetworkStatement fromNetwork() {
			// Needs no parent; the statement gets only the node.
			return new RemoveNodeFromNetworkStatement(node);
		}

	}

	public static class Replacement {

		public ReplaceWith node(Object node) {
			return new ReplaceWith(node);
		}

	}

	public static class ReplaceWith {

		private final Object node;

		ReplaceWith(Object node) {
			this.node = node;
		}

		public ReplaceStatement with(Object replacement) {
			// Here the node comes first and then its replacement, the same order as the builder.
			return new ReplaceStatement(node, replacement);
		}

	}

	public static class ChildReferences {

		public GetChildrenReferencesStatement of(Reference<?> node) {
			// Accepts only a Reference, while getChildren accepts any node.
			return new GetChildrenReferencesStatement(node);
		}

	}

	public static class ChildNodes {

		public GetChildrenStatement of(Object node) {
			return new GetChildrenStatement(node);
		}

	}

	public static class ChildAddition {

		public ChildParent node(Object node) {
			return new ChildParent(node);
		}

	}

	public static class ChildParent {

		private final Object node;

		ChildParent(Object node) {
			this.node = node;
		}

		public NetworkQuery<Addressable> to(Object parent) {
			// Unlike append, this builds a query. context.addChild(parent, node) runs only when
			// the query runs, against the network it runs in, and the query returns what addChild
			// returns.
			return Nodes.ask(parent, context -> context.addChild(parent, node));
		}

	}

	public static class ChildCheck {

		public ChildOf of(Object node) {
			return new ChildOf(node);
		}

	}

	public static class ChildOf {

		private final Object node;

		ChildOf(Object node) {
			this.node = node;
		}

		public HasChildStatement child(Object child) {
			// HasChildStatement gets the node first, then the child to look for.
			return new HasChildStatement(node, child);
		}

	}

	public static class TreeMatching {

		public PatternTarget pattern(Tree<?> pattern) {
			return new PatternTarget(pattern);
		}

	}

	public static class PatternTarget {

		private final Tree<?> pattern;

		PatternTarget(Tree<?> pattern) {
			this.pattern = pattern;
		}

		public NetworkQuery<List<Object>> against(Object node) {
			// Puts the statement into the query directly, with no Nodes.ask; findNodes below does
			// the same with FindStatement.
			return new NetworkQuery<List<Object>>(new MatchesStatement(node, pattern));
		}

	}

	public static class NodeFinding {

		public PatternStart of(Tree<?> pattern) {
			return new PatternStart(pattern);
		}

	}

	public static class PatternStart {

		private final Tree<?> pattern;

		PatternStart(Tree<?> pattern) {
			this.pattern = pattern;
		}

		public NetworkQuery<List<Object>> from(Object node) {
			return new NetworkQuery<List<Object>>(new FindStatement(node, pattern));
		}

	}

	public static class ContainmentCheck {

		public ContainedNode within(Tree<?> tree) {
			return new ContainedNode(tree);
		}

	}

	public static class ContainedNode {

		private final Tree<?> tree;

		ContainedNode(Tree<?> tree) {
			this.tree = tree;
		}

		public NetworkQuery<List<Object>> node(Object node) {
			// The lambda ignores its context, so the occurrences come from the given tree whatever
			// network the query runs in.
			return Nodes.ask(node, context -> TreeMatcher.occurrences(tree, node));
		}

	}

}
