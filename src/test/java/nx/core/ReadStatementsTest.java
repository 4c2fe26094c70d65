/*
 * Checks read statements and helper methods on a fixed tree: root with children a and c, and b
 * under a. The constructor builds the tree for each test method, so changes made by one test never
 * reach another. Queries come in two forms: statement objects run by network.execute, and static
 * helpers in NodeUtils and NetworkCopier. The tests compare results with equality on decorated
 * values or on uri strings, depending on what a query returns.
 */
package nx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;
import nx.core.internal.NetworkCopier;
import nx.core.statements.v01.ExtractStatement;
import nx.core.statements.v01.FindVariableStatement;
import nx.core.statements.v01.GetChildrenReferencesStatement;
import nx.core.statements.v01.HasChildStatement;
import nx.core.statements.v01.ProcessForEveryNodeStatement;
import nx.core.statements.v01.TransformEveryNodeStatement;
import nx.core.utils.IsInstanceOf;
import nx.core.utils.NodeUtils;

public class ReadStatementsTest {

	private final Network network = Nodes.newNetwork();
	private final AddressableValue<String> root = Addressables.of("root").at("http://n/root");
	private final AddressableValue<String> a = Addressables.of("a").at("http://n/root/a");
	private final AddressableValue<String> b = Addressables.of("b").at("http://n/root/a/b");
	private final AddressableValue<String> c = Addressables.of("c").at("http://n/root/c");

	/**
	 * Parents are added before their children, since an append needs its target already present.
	 */
	public ReadStatementsTest() {
		Nodes.ensure().of(root).in(network);
		network.execute(NetworkActions.append().node(a).to(root));
		network.execute(NetworkActions.append().node(b).to(a));
		network.execute(NetworkActions.append().node(c).to(root));
	}

	@Test
	public void childrenReferencesAndHasChild() {
		assertEquals(Arrays.asList("http://n/root/a", "http://n/root/c"),
				network.execute(new GetChildrenReferencesStatement(Nodes.reference(root))));
		assertTrue(network.execute(new HasChildStatement(root, a)));
		// HasChild searches all descendants: b sits under a yet counts for root, while c, a
		// sibling of a, does not count under a.
		assertTrue("a grandchild counts", network.execute(new HasChildStatement(root, b)));
		assertFalse(network.execute(new HasChildStatement(a, c)));
		assertTrue(NetworkCopier.hasChild(network, a, b));
	}

	@Test
	public void everyNodeIsProcessedAndTransformed() {
		final List<Object> visited = new ArrayList<Object>();
		network.execute(new ProcessForEveryNodeStatement(root, node -> {
			visited.add(node);
			return null;
		}));
		// Nodes are visited depth-first in pre-order, so a's child b comes before c.
		assertEquals(Arrays.asList(root, a, b, c), visited);

		// The transform builds a separate tree whose values are upper-cased and whose uris carry
		// an added /copy segment.
		Tree<?> upper = network.execute(new TransformEveryNodeStatement(root,
				node -> Addressables.of(((AddressableValue<?>) node).getValue().toString().toUpperCase())
						.at(((Addressable) node).getUri() + "/copy")));
		assertEquals("ROOT", ((AddressableValue<?>) upper.getRoot()).getValue());
		List<Object> children = Nodes.children().ofTree(upper);
		// Only the new root's direct children are listed; the copy of b hangs under A.
		assertEquals(Arrays.<Object>asList(Addressables.of("A").at("http://n/root/a/copy"),
				Addressables.of("C").at("http://n/root/c/copy")), children);
	}

	@Test
	public void variablesAreFoundByPattern() {
		// The value 42 under c is what the pattern is meant to find.
		network.execute(NetworkActions.append().node(42).to(c));
		Tree<Object> pattern = Nodes.tree().withRoot((Object) c).build();
		// The pattern mirrors c, with an IsInstanceOf matcher where the child goes. FindVariable
		// returns the matching value of the class asked for, and null when none matches, as the
		// String query shows.
		pattern.getNetwork().execute(NetworkActions.append().node(new IsInstanceOf(Integer.class)).to(c));
		assertEquals(Integer.valueOf(42), network.execute(new FindVariableStatement<Integer>(pattern, root, Integer.class)));
		assertNull(network.execute(new FindVariableStatement<String>(pattern, root, String.class)));
		assertTrue(NodeUtils.isSameNode(Nodes.tree().withRoot(c).inNetwork(network), pattern));
	}

	@Test
	public void extractFollowsReferencesUntilThePattern() {
		network.execute(NetworkActions.append().node(
				Addressables.decorate(Nodes.reference(c)).withAddress("http://n/root/a/link")).to(a));
		// Without a pattern, extraction from a stops at the link and keeps it as a reference to c.
		Tree<Object> extracted = network.execute(new ExtractStatement<Object>(a, null));
		assertEquals(a, extracted.getRoot());
		assertEquals(Arrays.<Object>asList(Nodes.reference(c)), Nodes.children().ofTree(extracted));

		// A pattern whose root is a itself cuts the extraction off below a, leaving no children.
		Tree<Object> until = Nodes.tree().withRoot((Object) a).build();
		assertTrue(Nodes.children().ofTree(network.execute(new ExtractStatement<Object>(a, until))).isEmpty());

		// A link back from c to a closes a loop; the extraction still ends, and c lists a's uri
		// once.
		network.execute(NetworkActions.append().node(
				Addressables.decorate(Nodes.reference(a)).withAddress("http://n/root/c/back")).to(c));
		Tree<Object> cycle = network.execute(new ExtractStatement<Object>(a, null));
		assertEquals(Arrays.asList("http://n/root/a"), Nodes.children().of(Nodes.reference(c)).in(cycle.getNetwork()));
	}

	@Test
	public void childrenAreCopiedAndTreesMerged() {
		Network target = Nodes.newNetwork();
		Nodes.ensure().of(root).in(target);
		// copyChildren brings the whole subtree, not only direct children, so b appears under a in
		// the target.
		NetworkCopier.copyChildren(network, root, target, root);
		assertEquals(Arrays.<Object>asList(b), Nodes.children().of(a).in(target));

		Tree<AddressableValue<String>> first = Nodes.tree().withRoot(root).inNetwork(network);
		Tree<AddressableValue<String>> second = Nodes.tree().withRoot(root).build();
		AddressableValue<String> d = Addressables.of("d").at("http://n/root/d");
		second.getNetwork().execute(NetworkActions.append().node(d).to(root));
		// Trees with equal roots merge their child lists: a and c come from the first tree and d
		// from the second, and deeper children such as b come along.
		Tree<AddressableValue<String>> merged = NodeUtils.mergeTrees(Arrays.asList(first, second));
		assertEquals(Arrays.<Object>asList(a, c, d), Nodes.children().ofTree(merged));
		assertEquals(Arrays.<Object>asList(b), Nodes.children().of(a).in(merged.getNetwork()));
	}

	/**
	 * Merging needs equal roots; root and a differ, so IllegalArgumentException is expected.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void treesWithUnequalRootsAreNotMerged() {
		NodeUtils.mergeTrees(Arrays.asList(Nodes.tree().withRoot((Object) root).build(),
				Nodes.tree().withRoot((Object) a).build()));
	}

	@Test
	public void uriHelpers() {
		// The trailing slash is dropped before the last segment is cut off.
		assertEquals("http://n/root", NodeUtils.parentUri("http://n/root/a/"));
		// The ./ prefix resolves to a child of the base.
		assertEquals("http://n/root/x", NodeUtils.appendRelativeUri("http://n/root", "./x"));
		// a's uri is already taken in the network, so uniqueAddressable appends 1 to it.
		assertEquals("http://n/root/a1", NodeUtils.uniqueAddressable("v", "http://n/root/a", network).getUri());
		assertEquals(root, NodeUtils.toAddressable(root, network));
		// Unwrapping strips both decorators and returns the bare value v.
		assertEquals("v", NodeUtils.unwrapDecorators(Addressables.decorate(Addressables.of("v").at("http://x")).withUri("http://y")));
	}
}
