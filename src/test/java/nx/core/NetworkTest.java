/*
 * Builds small in-memory node networks and checks, through statements and dumps, how they change.
 * Each node is a value decorated with a uri. A reference made from the uri alone stands for the
 * node in children lists, lookups and replacements. The copy tests compare dumps with their first
 * line cut off, so that only the tree body counts.
 */
package nx.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.ModificationResult;
import nx.core.domain.NetworkResult;
import nx.core.domain.Tree;
import nx.core.internal.NetworkCopier;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.DumpStatement;
import nx.core.statements.v01.InsertStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.RemoveStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.utils.NodeUtils;

public class NetworkTest {

	private static AddressableValue<String> node(String value, String uri) {
		return Addressables.of(value).at(uri);
	}

	private final AddressableValue<String> p = node("p", "http://n/p");
	private final AddressableValue<String> q = node("q", "http://n/p/q");
	private final AddressableValue<String> s = node("s", "http://n/p/s");

	/**
	 * Builds p with children q then s. Ensure makes p present first, since appending under a node
	 * missing from the network fails, as appendingUnderANodeOutsideTheNetworkFails shows.
	 */
	private Network pWithQAndS() {
		Network network = Nodes.newNetwork();
		Nodes.ensure().of(p).in(network);
		network.execute(NetworkActions.append().node(q).to(p));
		network.execute(NetworkActions.append().node(s).to(p));
		return network;
	}

	/**
	 * Drops everything before the first newline but keeps that newline, so two dumps can match
	 * even when their first lines differ.
	 */
	private static String dump(Network network, Object node) {
		String dump = network.execute(new DumpStatement(node));
		return dump.substring(dump.indexOf('\n'));
	}

	@Test
	public void statementsChangeTheNetworkAndDumpShowsIt() {
		Network network = Nodes.newNetwork();
		AddressableValue<String> root = node("root", "http://n/root");
		Nodes.ensure().of(root).in(network);
		AddressableValue<String> a = node("a", "http://n/root/a");
		AddressableValue<String> c = node("c", "http://n/root/c");
		network.execute(NetworkActions.append().node(a).to(root));
		// Running a statement object directly returns a ModificationResult that keeps the
		// statement it ran.
		NetworkResult<?> appended = network.execute(new AppendStatement(root, c));
		assertTrue(appended instanceof ModificationResult);
		assertTrue(appended.getStatement() instanceof AppendStatement);
		// Index 1 puts b between a, at index 0, and c, which the children check below confirms.
		network.execute(new InsertStatement(root, node("b", "http://n/root/b"), 1));

		assertEquals(Arrays.asList("http://n/root/a", "http://n/root/b", "http://n/root/c"),
				network.execute(NetworkActions.children().of(Nodes.reference(root))));
		assertEquals(root, Nodes.parent().of(c).in(network));

		// The node to replace is named by a reference built from its uri alone, and the new value
		// keeps that uri.
		network.execute(new ReplaceStatement(Nodes.reference("http://n/root/b"), node("B", "http://n/root/b")));
		network.execute(new RemoveStatement(root, a));
		// Putting a value whose uri is already present replaces c's value, so the dump shows C.
		network.execute(new PutStatement(node("C", "http://n/root/c")));

		String dump = network.execute(new DumpStatement(root));
		// The dump ends with root, then B and C each marked by '>', then the closing '/='; a is
		// gone after the remove.
		assertTrue(dump, dump.endsWith(" root (http://n/root)\n> B (http://n/root/b)\n> C (http://n/root/c)\n/="));
		assertFalse((Boolean) Nodes.contains().node(a).anywhere().in(network));
	}

	@Test
	public void appendingUnderANodeOutsideTheNetworkFails() {
		Network network = Nodes.newNetwork();
		try {
			network.execute(new AppendStatement(node("x", "http://n/x"), node("y", "http://n/x/y")));
			fail();
		} catch (IllegalStateException expected) {
			// Besides the message, the failed append must not have created the missing parent.
			assertTrue(expected.getMessage().contains("could not be appended"));
		}
		assertFalse("the missing parent is not made up", Nodes.contains().of(Nodes.reference("http://n/x")).in(network));
	}

	@Test
	public void aTreeIsCopiedWithItsChildren() {
		Network network = pWithQAndS();
		// Adds a grandchild, so the copy has to go deeper than one level.
		network.execute(NetworkActions.append().node(node("r", "http://n/p/q/r")).to(q));

		Tree<Addressable> copy = NodeUtils.copyTree(Nodes.tree().withRoot(p).inNetwork(network), network);
		assertEquals(dump(network, p), dump(copy.getNetwork(), p));
	}

	@Test
	public void aReferenceIsCopiedUnderItsOwnId() {
		Network source = pWithQAndS();
		// Adds a reference to s under q, decorated with an address of its own, and then a plain
		// number under s.
		source.execute(NetworkActions.append().node(Addressables.decorate(Nodes.reference(s)).withAddress("http://n/p/q/link")).to(q));
		source.execute(NetworkActions.append().node(42).to(s));

		// The target holds only p, so copyChildren has to bring q, s, the link and 42 across for
		// the dumps to match.
		Network target = Nodes.tree().withRoot(p).build().getNetwork();
		NetworkCopier.copyChildren(source, p, target, p);
		assertEquals(dump(source, p), dump(target, p));
	}
}
