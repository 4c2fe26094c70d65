package nx.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nx.core.domain.NetworkResult;
import nx.core.domain.Tree;
import nx.core.grammars.nx.NetworkQuery;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NetworkCopier;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.statements.InternalNetworkStatement;
import nx.core.utils.NodeUtils;

/**
 * Queries on the nodes of a network, and the networks and trees that hold them. A query is run
 * with in(network) or evaluate(network).
 */
public class Nodes {

	public static Network newNetwork() {
		return new JavaNetwork();
	}

	public static Reference<?> reference(String uri) {
		return new ReferenceData<Object>(uri);
	}

	public static Reference<?> reference(Addressable node) {
		return new ReferenceData<Object>(node.getUri());
	}

	/**
	 * A reference to a node given by its uri, as an addressable or as an object of a network; an
	 * object is resolved with in(network).
	 */
	public static NodeReference of(Object node) {
		return new NodeReference(node);
	}

	static <GPResult> NetworkQuery<GPResult> query(InternalNetworkStatement<GPResult> statement) {
		return new NetworkQuery<GPResult>(statement);
	}

	/**
	 * The value of the node at a reference, or the id of a node (null when the network does not
	 * hold it).
	 */
	public static Reading read() {
		return new Reading();
	}

	public static Selection<Object> parent() {
		return node -> query(context -> context.getParent(node));
	}

	public static Children children() {
		return new Children();
	}

	public static Containment contains() {
		return new Containment();
	}

	/**
	 * Puts the node into the network, or replaces the node kept under its id.
	 */
	public static Selection<Boolean> ensure() {
		return node -> query(context -> context.ensureNode(node));
	}

	public static Definition isDefined() {
		return new Definition();
	}

	public static TreeBuilding tree() {
		return new TreeBuilding();
	}

	public static Appending append() {
		return new Appending();
	}

	/**
	 * The ids of the children of a node that are references to other nodes.
	 */
	public static Selection<List<String>> referenceIds() {
		return node -> query(context -> {
			List<String> ids = new ArrayList<String>();
			for (String id : context.getChildIds(context.toReference(node))) {
				if (context.isReference(id))
					ids.add(id);
			}
			return ids;
		});
	}

	public static NetworkQuery<Addressable> addressOf(Object node) {
		return query(context -> NodeUtils.toAddressable(node, context));
	}

	public static Resolution resolve() {
		return new Resolution();
	}

	public static Connection connect(Object node) {
		return new Connection(node);
	}

	/**
	 * Selects the node a query is about.
	 */
	public interface Selection<GPResult> {

		NetworkQuery<GPResult> of(Object node);

	}

	public static class NodeReference implements Reference<Object> {

		private final Object node;

		NodeReference(Object node) {
			this.node = node;
		}

		@Override
		public String getUri() {
			if (node instanceof String)
				return (String) node;
			if (node instanceof Addressable)
				return ((Addressable) node).getUri();
			throw new IllegalStateException("Node has no uri outside of a network: [" + node + "]");
		}

		@Override
		public String getId() {
			return getUri();
		}

		public Reference<?> in(Network network) {
			return reference(NodeUtils.toAddressable(node, network));
		}

		@Override
		public int hashCode() {
			return getUri().hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			return obj instanceof Reference && getUri().equals(((Reference<?>) obj).getUri());
		}

		@Override
		public String toString() {
			return "Nodes.of(" + node + ")";
		}

	}

	public static class Reading {

		public NetworkQuery<Object> of(Reference<?> reference) {
			return query(context -> context.getObject(reference.getUri()));
		}

		public NetworkQuery<Object> ofNode(Object node) {
			return query(context -> context.contains(node) ? context.getId(node) : null);
		}

	}

	public static class Children {

		public NetworkQuery<List<Object>> of(Object node) {
			return query(context -> context.getChildren(node));
		}

		/**
		 * The children of the root of a tree.
		 */
		public List<Object> ofTree(Tree<?> tree) {
			return of(tree.getRoot()).in(tree.getNetwork());
		}

	}

	public static class Containment {

		public NetworkQuery<Boolean> of(Object node) {
			return query(context -> context.contains(node));
		}

		public NodeContainment node(Object node) {
			return new NodeContainment(node);
		}

	}

	public static class NodeContainment {

		private final Object node;

		NodeContainment(Object node) {
			this.node = node;
		}

		public NetworkQuery<Boolean> anywhere() {
			return query(context -> context.contains(node));
		}

		/**
		 * Whether the child is a direct child of the node.
		 */
		public NetworkQuery<Boolean> child(Object child) {
			return query(context -> context.contains(node) && context.contains(child)
					&& context.hasEdge(context.toReference(node), context.toReference(child)));
		}

	}

	public static class Definition {

		public NetworkQuery<Boolean> ofNode(Object node) {
			return query(context -> context.contains(node));
		}

	}

	public static class TreeBuilding {

		public Rooted withRoot(Object root) {
			return new Rooted(root);
		}

	}

	public static class Rooted {

		private final Object root;

		Rooted(Object root) {
			this.root = root;
		}

		/**
		 * A tree whose root the network holds already.
		 */
		public <GPRoot> Tree<GPRoot> inNetwork(Network network) {
			@SuppressWarnings("unchecked")
			GPRoot typed = (GPRoot) root;
			return new Tree<GPRoot>(network, typed);
		}

		/**
		 * A tree in a new network that holds the root.
		 */
		public <GPRoot> Tree<GPRoot> build() {
			return build(newNetwork());
		}

		/**
		 * A tree in the network, which is made to hold the root.
		 */
		public <GPRoot> Tree<GPRoot> build(Network network) {
			ensure().of(root).in(network);
			return inNetwork(network);
		}

	}

	public static class Appending {

		public Append node(Object node) {
			return new Append(node);
		}

		/**
		 * Appends the root of a tree and copies the nodes below it.
		 */
		public TreeAppend tree(Tree<?> tree) {
			return new TreeAppend(tree);
		}

	}

	public static class Append {

		private final Object node;

		Append(Object node) {
			this.node = node;
		}

		public Bindable<NetworkResult<?>> to(Object parent) {
			return network -> new NetworkQuery<NetworkResult<?>>(NetworkActions.append().node(node).to(parent)).bind(network);
		}

	}

	/**
	 * A change bound to a network, which Engine.execute or Addressables.resolve runs.
	 */
	public interface Bindable<GPResult> {

		NetworkQuery<GPResult> in(Network network);

	}

	public static class TreeAppend {

		private final Tree<?> tree;

		TreeAppend(Tree<?> tree) {
			this.tree = tree;
		}

		public TreeTarget to(Object parent) {
			return new TreeTarget(tree, parent);
		}

	}

	public static class TreeTarget {

		private final Tree<?> tree;
		private final Object parent;

		TreeTarget(Tree<?> tree, Object parent) {
			this.tree = tree;
			this.parent = parent;
		}

		public NetworkQuery<Addressable> inNetwork(Network network) {
			return Nodes.<Addressable>query(context -> {
				Addressable appended = context.addChild(parent, tree.getRoot());
				NetworkCopier.copyChildren(tree.getNetwork(), tree.getRoot(), context, tree.getRoot());
				return appended;
			}).bind(network);
		}

	}

	public static class Connect {

		private final Object node;
		private final Object parent;

		Connect(Object node, Object parent) {
			this.node = node;
			this.parent = parent;
		}

		/**
		 * Adds the node as a child of the parent at once.
		 */
		public Addressable in(Network network) {
			return network.execute(NetworkActions.addChild().node(node).to(parent));
		}

	}

	public static class Resolution {

		/**
		 * The node that a reference kept in the network points at, under the id of that
		 * reference.
		 */
		public Bindable<Map<String, Addressable>> reference(Reference<?> reference) {
			return network -> Nodes.<Map<String, Addressable>>query(context -> {
				Map<String, Addressable> resolved = new HashMap<String, Addressable>();
				Object target = context.getObject(reference.getUri());
				if (target instanceof Reference)
					resolved.put(reference.getUri(), (Reference<?>) target);
				return resolved;
			}).bind(network);
		}

	}

	public static class Connection {

		private final Object node;

		Connection(Object node) {
			this.node = node;
		}

		public Connect to(Object parent) {
			return new Connect(node, parent);
		}

	}

}
