/*
 * Checks the two placeholder version kinds: an initial version numbered 1 with no previous
 * version, and an undefined version numbered 0. Executing their statements must leave a node's
 * dump unchanged, and a version without a node is refused.
 */
package nx.versions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import nx.core.Addressables;
import nx.core.Network;
import nx.core.Nodes;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.DumpStatement;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;

public class VersionDataTest {

	@Test
	public void placeholderVersionsLeaveTheirNodeUnchanged() {
		Network network = Nodes.newNetwork();
		network.execute(new PutStatement(Addressables.of("n").at("http://v/n")));
		String before = network.execute(new DumpStatement(Nodes.reference("http://v/n")));

		ChainedVersionData initial = new InitialVersionData(Nodes.reference("http://v/n"));
		ChainedVersionData undefined = new UndefinedVersionData(Nodes.reference("http://v/n"));
		assertEquals(1, initial.getVersionNumber());
		assertEquals(0, undefined.getVersionNumber());
		assertNull(initial.getPreviousVersion());
		assertEquals(Nodes.reference("http://v/n"), initial.getNode());
		// Two initial versions of the same node are equal, while the undefined version of that
		// node is not equal to them.
		assertEquals(initial, new InitialVersionData(Nodes.reference("http://v/n")));
		assertFalse(initial.equals(undefined));

		// Runs the initial version's statement and the undefined version's second part; the node's
		// dump before and after must match.
		network.execute(initial.getStatement());
		network.execute(undefined.getSecond());
		assertEquals(before, network.execute(new DumpStatement(Nodes.reference("http://v/n"))));
	}

	@Test(expected = IllegalArgumentException.class)
	public void aVersionNeedsItsNode() {
		// A null node is refused at construction with IllegalArgumentException.
		new UndefinedVersionData(null);
	}
}
