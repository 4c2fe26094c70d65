package nx.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hamcrest.Matcher;

import nx.core.domain.NetworkResult;
import nx.core.domain.Tree;
import nx.core.grammars.nx.NetworkQuery;
import nx.core.internal.JavaNetwork;
import nx.core.internal.NetworkCopier;
import nx.core.nodes.v01.Reference;
import nx.core.nodes.v01.ReferenceData;
import nx.core.statements.InternalNetworkStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;
import nx.core.statements.v01.GetChildrenStatement;
import nx.core.statements.v01.GetNodeFromReferenceStatement;
import nx.core.statements.v01.GetNodeIdStatement;
import nx.core.statements.v01.GetOwnerStatement;
import nx.core.statements.v01.IsDefinedStatement;
import nx.core.statements.v01.IsReferenceStatement;
import nx.core.statements.v01.NodeQuery;
import nx.core.utils.IsInstanceOf;
import nx.core.utils.NodeUtils;

/**
 * Queries on the nodes of a network, and the networks and trees that hold them. A query is run
 * with in(network), on(network) or evaluate(network).
 */
public class Nodes {

	public static Network newNetwork() {
		return new JavaNetwork();
	}

	public static <GPType> Reference<GPType> reference(String uri) {
		return new ReferenceData<GPType>(uri);
	}

	public static <GPType> Reference<GPType> reference(Addressable node) {
		// Takes the uri once; the reference does not follow the node after that.
		return new ReferenceData<GPType>(node.getUri());
	}

	/**
	 * A reference to a node given by its uri, as an addressable or as an object of a network; an
	 * object is resolved with in(network).
	 */
	public static NodeReference of(Object node) {
		return new NodeReference(node);
	}

	public static Matcher<Object> instanceOf(Class<?> type) {
		return new IsInstanceOf(type);
	}

	/**
	 * A read of the network that starts at the node.
	 */
	static <GPResult> NetworkQuery<GPResult> ask(Object node, InternalNetworkStatement<GPResult> query) {
		return new NetworkQuery<GPResult>(new NodeQuery<GPResult>(node, query));
	}

	static NetworkQuery<Boolean> defined(Object node) {
		return new NetworkQuery<Boolean>(new IsDefinedStatement(node));
	}

	static NetworkQuery<String> idOf(Object node) {
		return new NetworkQuery<String>(new GetNodeIdStatement(node));
	}

	/**
	 * The id of a node (null for a node that is not addressable and not held), or the value at a
	 * reference.
	 */
	public static Lookup lookup() {
		return new Lookup();
	}

	/**
	 * The tree of a node and the nodes below it, in the network that holds them.
	 */
	public static Selection<Tree<Object>> subtree() {
		// The root is resolved by id to the object the network keeps, and the tree shares that
		// network instead of copying it.
		return node -> ask(node, context -> Nodes.tree().withRoot(context.getObject(context.getId(node))).inNetwork(context));
	}

	public static Selection<Object> parent() {
		return node -> new NetworkQuery<Object>(new GetOwnerStatement<Object>(node));
	}

	public static Children children() {
		return new Children();
	}

	public static Containment contains() {
		return new Containment();
	}

	/**
	 * Whether the network holds a node.
	 */
	public static Definition isDefined() {
		return new Definition();
	}

	public static Search query() {
		return new Search();
	}

	public static <GPNode> Presence<GPNode> presence() {
		return new Presence<GPNode>();
	}

	/**
	 * The id of a node.
	 */
	public static Identification id() {
		return new Identification();
	}

	public static Identification uri() {
		return new Identification();
	}

	/**
	 * The parents of a node other than the one its uri names.
	 */
	public static Selection<List<Object>> nonNetworkParents() {
		return node -> ask(node, context -> {
			String id = context.getId(node);
			List<Object> parents = new ArrayList<Object>();
			for (String parentId : context.getParentIds(context.toReference(node))) {
				// Leaves out the one parent whose id is derived from the node's own id; the others
				// come in the order the parent id set gives them.
				if (!parentId.equals(NodeUtils.parentUri(id)))
					parents.add(context.getObject(parentId));
			}
			return parents;
		});
	}

	/**
	 * Puts the node into the network, or replaces the node kept under its id.
	 */
	public static Selection<Boolean> ensure() {
		// Same as add(node).
		return node -> add(node);
	}

	public static NetworkQuery<Boolean> add(Object node) {
		return ask(node, context -> context.ensureNode(node));
	}

	/**
	 * Puts a value in the place of the node at a reference.
	 */
	public static Replacement replace(Reference<?> reference) {
		// The query starts at the reference, and the value takes the place of the node kept there.
		return value -> ask(reference, context -> context.replace(reference, value));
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
		return node -> ask(node, context -> {
			List<String> ids = new ArrayList<String>();
			for (String id : context.getChildIds(context.toReference(node))) {
				// Keeps only child ids that the network holds as references, in child order.
				if (context.isReference(id))
					ids.add(id);
			}
			return ids;
		});
	}

	public static NetworkQuery<Addressable> addressOf(Object node) {
		return ask(node, context -> NodeUtils.toAddressable(node, context));
	}

	public static Resolution resolve() {
		return new Resolution();
	}

	/**
	 * Adds a node to the children of another.
	 */
	public static Connection connect(Object node) {
		// Same as NetworkActions.addChild().node(node).to(parent).
		return parent -> NetworkActions.addChild().node(node).to(parent);
	}

	/**
	 * Selects the node a query is about.
	 */
	public interface Selection<GPResult> {

		NetworkQuery<GPResult> of(Object node);

	}

	public interface Replacement {

		NetworkQuery<Boolean> with(Object value);

	}

	public interface Connection {

		NetworkQuery<Addressable> to(Object parent);

	}

	public static class NodeReference implements Reference<Object>, Serializable {

		private static final long serialVersionUID = 1L;

		private final Object node;

		NodeReference(Object node) {
			this.node = node;
		}

		@Override
		public String getUri() {
			// A String is its own uri.
			if (node instanceof String)
				return (String) node;
			if (node instanceof Addressable)
				return ((Addressable) node).getUri();
			// Any other node has a uri only inside a network; use in(network) for it.
			throw new IllegalStateException("Node has no uri outside of a network: [" + node + "]");
		}

		@Override
		public String getId() {
			// Id and uri are the same here.
			return getUri();
		}

		public Reference<?> in(Network network) {
			return reference(NodeUtils.toAddressable(node, network));
		}

		@Override
		public int hashCode() {
			// Built from the uri, as equals is. It throws like getUri for a node that is neither a
			// String nor an Addressable.
			return getUri().hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			// Equal to any Reference with the same uri, whatever its class.
			return obj instanceof Reference && getUri().equals(((Reference<?>) obj).getUri());
		}

		@Override
		public String toString() {
			return "Nodes.of(" + node + ")";
		}

	}

	public static class Lookup {

		public NetworkQuery<String> uriOf(Object node) {
			return idOf(node);
		}

		public NetworkQuery<Object> valueOf(Reference<?> reference) {
			return new NetworkQuery<Object>(new GetNodeFromReferenceStatement(reference));
		}

	}

	public static class Children {

		public NetworkQuery<List<Object>> of(Object node) {
			return new NetworkQuery<List<Object>>(new GetChildrenStatement(node));
		}

		/**
		 * The ids of the children of the node at the reference.
		 */
		public NetworkQuery<List<String>> of(Reference<?> reference) {
			return new NetworkQuery<List<String>>(new GetChildrenReferencesStatement(reference));
		}

		/**
		 * The children of the root of a tree.
		 */
		public List<Object> ofTree(Tree<?> tree) {
			// Runs in the tree's own network.
			return of(tree.getRoot()).in(tree.getNetwork());
		}

	}

	public static class Containment {

		public NetworkQuery<Boolean> of(Object node) {
			return defined(node);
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
			return defined(node);
		}

		/**
		 * Whether the child is a direct child of the node.
		 */
		public NetworkQuery<Boolean> child(Object child) {
			return connected(node, child);
		}

	}

	static NetworkQuery<Boolean> connected(Object node, Object child) {
		// The node and the child must both be held before the edge is checked, because && stops at
		// the first false.
		return ask(node, context -> context.contains(node) && context.contains(child)
				&& context.hasEdge(context.toReference(node), context.toReference(child)));
	}

	public static class Definition {

		public NetworkQuery<Boolean> ofNode(Object node) {
			return defined(node);
		}

	}

	public static class Search {

		public Existence node(Object node) {
			return () -> defined(node);
		}

		/**
		 * Whether the network holds the node at the uri only as a reference, which a store can
		 * resolve.
		 */
		public Existence uri(String uri) {
			// Asks about the uri alone; no node object is needed.
			return () -> new NetworkQuery<Boolean>(new IsReferenceStatement(uri));
		}

	}

	public interface Existence {

		NetworkQuery<Boolean> exists();

	}

	public static class Presence<GPNode> {

		public NodePresence of(GPNode node) {
			return new NodePresence(node);
		}

	}

	public static class NodePresence {

		private final Object node;

		NodePresence(Object node) {
			this.node = node;
		}

		public NetworkQuery<Boolean> inNetwork() {
			return defined(node);
		}

		public NetworkQuery<Boolean> connectedTo(Object child) {
			return connected(node, child);
		}

	}

	public static class Identification {

		public NetworkQuery<String> forNode(Object node) {
			return idOf(node);
		}

		public NetworkQuery<String> ofNode(Object node) {
			return idOf(node);
		}

		public NetworkQuery<String> ofAddressable(Addressable node) {
			return idOf(node);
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
			// Unchecked: a root of another type fails only where the caller uses it as GPRoot.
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
			// The root is added first, because inNetwork expects the network to hold it already.
			add(root).in(network);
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
			// Binds the query to the network; it runs later through run().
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
			return Nodes.<Addressable>ask(parent, context -> {
				// The root is added under the parent first, so the copied children have a parent
				// to hang from.
				Addressable appended = context.addChild(parent, tree.getRoot());
				// Copies from the tree's network to the one the query runs on, using the same root
				// object on both sides.
				NetworkCopier.copyChildren(tree.getNetwork(), tree.getRoot(), context, tree.getRoot());
				return appended;
			}).bind(network);
		}

	}

	public static class Resolution {

		/**
		 * The node that a reference kept in the network points at, under the id of that
		 * reference.
		 */
		public Bindable<Map<String, Addressable>> reference(Reference<?> reference) {
			return network -> Nodes.<Map<String, Addressable>>ask(reference, context -> {
				Map<String, Addressable> resolved = new HashMap<String, Addressable>();
				Object target = context.getObject(reference.getUri());
				// Only a Reference kept at the uri is put in; any other object, or none, gives an
				// empty map.
				if (target instanceof Reference)
					resolved.put(reference.getUri(), (Reference<?>) target);
				return resolved;
			}).bind(network);
		}

	}

}
