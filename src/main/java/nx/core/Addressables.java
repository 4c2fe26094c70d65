package nx.core;

import org.hamcrest.Matcher;

import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.Tree;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.grammars.nx.NetworkQuery;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.DumpStatement;
import nx.core.utils.NodeUtils;
import util.predicate.Predicate;

/**
 * Gives nodes addresses and tells addressable nodes apart.
 */
public class Addressables {

	public static boolean isAddressable(Object node) {
		return node instanceof Addressable;
	}

	public static Addressable toAddressable(Object node) {
		// Null is not addressable either, so null also throws here.
		if (!isAddressable(node)) {
			throw new IllegalArgumentException("Node is not addressable: [" + node + "]");
		}
		return (Addressable) node;
	}

	/**
	 * Null stands for no node.
	 */
	public static boolean isEmpty(Object node) {
		return node == null;
	}

	/**
	 * A reference stands for a node that is not there, only pointed at.
	 */
	public static boolean isUndefined(Object node) {
		// isUndefined and isNode are exact opposites, so null counts as a node.
		return node instanceof Reference;
	}

	/**
	 * A reference only points at a node; anything else is a node of its own.
	 */
	public static boolean isNode(Object node) {
		return !(node instanceof Reference);
	}

	public static boolean isDebugEnabled() {
		// Read on every call, so a change to the property takes effect at once.
		return DebugMode.isEnabled();
	}

	/**
	 * Runs a query that is bound to its network and returns its result; anything else is returned
	 * as it is.
	 */
	public static Object resolve(Object node) {
		if (node instanceof NetworkQuery) {
			// Only a NetworkQuery is run; any other statement is returned without being run.
			return ((NetworkQuery<?>) node).run();
		}
		return node;
	}

	/**
	 * A filter that lets through the nodes the matcher accepts.
	 */
	public static Predicate<Object> filter(Matcher<?> matcher) {
		// Every node, including null, is handed to the matcher.
		return node -> matcher.matches(node);
	}

	/**
	 * A text of the tree, one line a node.
	 */
	public static String describe(Tree<?> tree) {
		return tree.getNetwork().execute(new DumpStatement(tree.getRoot()));
	}

	public static <GPResult> NetworkQuery<GPResult> wrap(AbstractNetworkStatement<GPResult, ?> statement) {
		return new NetworkQuery<GPResult>(statement);
	}

	public static Decoration decorate(Object node) {
		return new Decoration(node);
	}

	public static Value of(Object value) {
		return new Value(value);
	}

	/**
	 * A node to be given an address while it is handed to a network.
	 */
	public static class Decoration {

		private final Object node;

		Decoration(Object node) {
			this.node = node;
		}

		public Addressable withAddress(String address) {
			return new TemporaryAddressableDecorator<Object>(node, address);
		}

		public Addressable withUri(String uri) {
			// The same as withAddress: the uri is used as the address.
			return withAddress(uri);
		}

	}

	/**
	 * A value to be kept under a uri.
	 */
	public static class Value {

		private final Object value;

		Value(Object value) {
			this.value = value;
		}

		public <GPType> AddressableValue<GPType> at(String uri) {
			// Unchecked: a wrong type fails only where the value is later used as GPType.
			@SuppressWarnings("unchecked")
			GPType typed = (GPType) value;
			return new AddressableValue<GPType>(typed, uri);
		}

		/**
		 * The address of the value in the network.
		 */
		public Addressable at(Network network) {
			return NodeUtils.toAddressable(value, network);
		}

	}

}
