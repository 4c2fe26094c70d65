/*
 * Static helpers for nodes in a network. They check arguments, compare nodes, copy trees across
 * networks, and turn values into addressables. They also rebuild or strip decorator chains and
 * build relative or unique uris. The three shared empty lists are unmodifiable, so callers must
 * not add to them.
 */
package nx.core.utils;

import org.hamcrest.Matcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import impl.decorator.Decorator;
import ad.treemerge.TreeMerger;
import impl.util.CoreUtils;
import ad.util.Preconditions;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.domain.ModificationResult;
import nx.core.domain.NetworkResult;
import nx.core.domain.Tree;
import nx.core.grammars.nx.NodeExpression;
import nx.core.statements.IsModifying;

public class NodeUtils {

	public static void requireNode(Object node) {
		Preconditions.check(node != null, "Node should not be <null>.");
	}
	
	public static void requireUri(String uri) {
		// The null check comes first, so a null uri fails the precondition instead of throwing
		// NullPointerException from isEmpty.
		Preconditions.check(uri != null, "Uri should not be <null>.");
		Preconditions.check(uri.isEmpty() == false, "Uri should not be empty [].");
	}

	/**
	 * Shared unmodifiable instances handed out by the getters below; any add or remove on them
	 * throws UnsupportedOperationException.
	 */
	private static final List<Object> emptyObjects = Collections
			.unmodifiableList(new ArrayList<Object>(0));

	private static final List<Addressable> emptyAddressables = Collections
			.unmodifiableList(new ArrayList<Addressable>(0));

	private static final List<String> emptyStrings = Collections
			.unmodifiableList(new ArrayList<String>(0));

	public static List<Addressable> getEmptyAddressables() {
		return emptyAddressables;
	}

	public static List<Object> getEmptyObjects() {
		return emptyObjects;
	}

	public static List<String> getEmptyStrings() {
		return emptyStrings;
	}

	/**
	 * Cuts the normalized uri at its last slash, so "a/b/c" gives "a/b". The normalized uri must
	 * contain a slash, or substring receives -1 and throws.
	 */
	public static String parentUri(String uri) {
		final String normalizedParentUri = CoreUtils.normalizeUri(uri);
		return normalizedParentUri.substring(0, normalizedParentUri.lastIndexOf("/"));
	}

	/**
	 * Checks run in this order: identity, tree pattern match, uri equality, then a Matcher. Only
	 * the second argument is ever treated as a Matcher, so swapping the arguments can change the
	 * result.
	 */
	public static boolean isSameNode(Object node1, Object node2) {
		if (node1 == node2) {
			return true;
		}

		if (node1 instanceof Tree<?> && node2 instanceof Tree<?>) {
			final Tree<?> n2 = (Tree<?>) node2;
			final Tree<?> n1 = (Tree<?>) node1;

			// Runs in node1's network with n2 as the pattern against n1's root; any single match
			// counts as the same node.
			if (n1.getNetwork().execute(NetworkActions.matchTree().pattern(n2)
					.against(n1.getRoot())).size() > 0)
				return true;
			return false;
		}

		if (node1 instanceof Addressable && node2 instanceof Addressable) {
			return ((Addressable) node1).getUri().equals(((Addressable) node2)
					.getUri());
		}

		if (node2 instanceof Matcher<?>) {

			final Matcher<Object> m = (Matcher<Object>) node2;
			if (node1 instanceof Tree<?>) {
				return m.matches(((Tree<?>) node1).getRoot());
			} else {
				return m.matches(node1);
			}
		}

		return false;
	}

	public static NetworkResult<?> wrap(IsModifying<?> action) {
		return new ModificationResult<>(action);
	}

	/**
	 * Builds the copy depth first. The root becomes an addressable in target. Each child is
	 * wrapped as a subtree in the source network, copied recursively, and appended to the new
	 * root. The append is resolved in the returned tree's network.
	 */
	public static Tree<Addressable> copyTree(Tree<?> toCopy, Network target) {
		Addressable newRoot = toAddressable(toCopy.getRoot(), target);
		final Tree<Addressable> returnValue = Nodes.tree().withRoot(newRoot).build();

		for (Object child : Nodes.children().ofTree(toCopy)) {
			final Tree<Addressable> newChild = copyTree(Nodes.tree().withRoot(child)
					.inNetwork(toCopy.getNetwork()), target);
			Addressables.resolve(Nodes.append().tree(newChild).to(newRoot)
					.inNetwork(returnValue.getNetwork()));
		}

		return returnValue;
	}

	/**
	 * An object that is already addressable is returned as is. Any other node must be defined in
	 * the network, or the precondition fails, and it is then identified there.
	 */
	public static Addressable toAddressable(Object node, Network network) {

		if (Addressables.isAddressable(node)) {
			return (Addressable) node;
		}

		Preconditions.check(
				Nodes.isDefined().ofNode(node).build().in(network),
				"Cannot identify node [%s] of type [%s] in network. Node is not defined in network.", node,
				node.getClass());

		return NodeUtils.<Object> asNode(node).identifyIn(network);
	}

	/**
	 * Unlike toAddressable, a value not defined in the network does not fail; it is returned
	 * unchanged.
	 */
	public static Object resolveIfNode(Object node, Network network) {

		if (Nodes.isDefined().ofNode(node).build().in(network)) {
			return toAddressable(node, network);
		}

		return node;

	}

	public static final <GPRootType> Tree<GPRootType> mergeTrees(
			List<Tree<GPRootType>> trees) {
		return new TreeMerger<GPRootType>().apply(trees);
	}

	/**
	 * Rebuilds the decorator chain with newRoot as its innermost value and keeps each layer's uri.
	 * For example, a TemporaryAddressableDecorator with uri "x" around v becomes
	 * decorate(newRoot).withUri("x"). A non-decorator input returns newRoot itself, and a
	 * decorator of any other kind throws IllegalStateException.
	 */
	public static final Object replaceInnermost(Object decorator,
			Object newRoot) {
		if (decorator instanceof Decorator) {

			if (decorator instanceof TemporaryAddressableDecorator) {
				String uri = ((TemporaryAddressableDecorator) decorator).getUri();
				return Addressables.decorate(
						replaceInnermost(
								((TemporaryAddressableDecorator) decorator).getValue(),
								newRoot)).withUri(uri);
			}

			if (decorator instanceof AddressableValue) {
				String uri = ((AddressableValue) decorator).getUri();
				Object value = ((AddressableValue) decorator).getValue();
				return Addressables.of(
						replaceInnermost(value, newRoot)).at(uri);
			}

			if (decorator instanceof Addressable) {
				String uri = ((Addressable) decorator).getUri();
				Object value = ((Decorator) decorator).getDecorated();
				return Addressables.of(
						replaceInnermost(value, newRoot)).at(uri);
			}

			throw new IllegalStateException("Decorator of type ["
					+ decorator.getClass() + "] not supported.");

		}

		return newRoot;
	}

	/**
	 * Follows getDecorated recursively until it reaches a value that is not a Decorator.
	 */
	public static final Object unwrapDecorators(Object decorator) {
		if (decorator instanceof Decorator) {
			return unwrapDecorators(((Decorator) decorator).getDecorated());
		} else {
			return decorator;
		}
	}

	/**
	 * Append a relative Uri to a Uri. The relative Uri should always start with
	 * a "./".
	 */
	public static String appendRelativeUri(String uri, String relativeUri) {
		Preconditions.check(relativeUri != null, "Uri must not be <null>");
		assert relativeUri != null;
		// Length above 2 means at least one character after the "./" prefix.
		Preconditions
				.check(relativeUri.length() > 2,
						"Uri must at least have the characters './' plus one more character but was ["
								+ relativeUri + "].\n"
								+ "  Parent Uri: [" + uri + "]");
		
		Preconditions.check(relativeUri.startsWith("./"),
				"Appending relative Uris should always start with './' and not like ["
						+ relativeUri + "]");
		
		// Drops the first two characters, so appending "./b" adds "b" after
		// withTrailingSlash(uri).
		return CoreUtils.withTrailingSlash(uri) + relativeUri.substring(2);
	}

	/**
	 * Tries uri first, then uri plus 1, 2, and so on. The number is added to the original uri each
	 * time, so "n" leads to "n1", then "n2", never "n12". It stops at the first uri not defined in
	 * the store.
	 */
	public static <GPType> AddressableValue<GPType> uniqueAddressable(GPType node,
			String uri, Network store) {
		String newUri = uri;
		int index = 1;

		while (Nodes.isDefined().ofNode(Addressables.of(node).at(newUri)).build()
				.in(store)) {
			newUri = uri + index;
			index++;
		}

		return Addressables.of(node).at(newUri);

	}

	public static <GPType> NodeExpression<GPType> asNode(
			GPType node) {
		return new DefaultNodeExpression<GPType>(node);
	}
}
