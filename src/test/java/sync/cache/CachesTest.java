/*
 * Checks NodeVersionCache and SharedNodeCache over one version store that holds root with a child
 * x. The version cache tracks, for each node, whether it has a version and whether that version is
 * resolved. The node cache keeps loaded trees whose children are references.
 */
package sync.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

public class CachesTest {

	private final VersionStore store = VersionReferences.create();
	private final AddressableValue<String> root = Addressables.of("root").at("http://h/root");
	private final AddressableValue<String> x = Addressables.of("x").at("http://h/root/x");

	@Test
	public void serverVersionsAndNodeTreesAreKeptBesideTheNodesWithoutVersions() {
		ChainedVersionData put = (ChainedVersionData) store.execute(new PutStatement(root));
		ChainedVersionData append = (ChainedVersionData) store.execute(new AppendStatement(root, x));
		NodeVersionCache versions = new NodeVersionCache(store);
		// A node marked unresolved counts as having a version but stays unresolved until a real
		// version is set.
		versions.markUnresolved(root);
		assertTrue(versions.hasVersion(root));
		assertFalse("a placeholder version is no version from the server", versions.isResolved(root));
		versions.setVersion(root, put);
		// The second version replaces the first, so getVersion by URI returns the append.
		versions.setVersion(root, append);
		assertTrue(versions.isResolved(root));
		assertEquals(append, versions.getVersion(root.getUri()));

		SharedNodeCache nodes = new SharedNodeCache(store);
		// Loading the append puts root in the node cache with its child as a reference and leaves
		// the store's version of root as the append.
		NodeLoader.loadNode(append, nodes, store);
		TreeNode<VersionedNode> cached = nodes.getNode(root.getUri());
		assertEquals(root, cached.getValue().getNode());
		assertTrue("children are kept as placeholders", cached.getChildren().get(0).getValue().getNode() instanceof Reference);
		assertEquals(append, store.get(root));

		// Once root is removed from the store, loading the same version drops root from the node
		// cache, while the version cache still reports root as resolved.
		store.execute(NetworkActions.remove().node(root).fromNetwork());
		NodeLoader.loadNode(append, nodes, store);
		assertFalse(nodes.hasNode(root.getUri()));
		assertTrue(versions.isResolved(root));
	}

}
