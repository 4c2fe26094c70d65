/*
 * Sets up root with children a and b in one store. It checks how that network becomes trees:
 * AddressableTreeSyncer gives children as references, while SizeTreeFactory inlines values up to a
 * size limit. It also checks versioned trees built by VersionNodeFactory, and the statements that
 * StatementDecorator derives from them. VersionMapper is tested for rewriting URIs in versions and
 * around a handler. The constructor runs for each test, so every test starts from the same three
 * versions.
 */
package app.sync.versions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ad.versionmap.VersionMapper;
import app.cache.size.SizeMeter;
import app.cache.size.SizeTreeFactory;
import app.sync.commit.VersionedSyncHandler;
import app.sync.commit.VersionedSyncHandlerTest;
import app.sync.statement.StatementDecorator;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.sync.tree.AddressableTreeSyncer;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.utils.Mapper;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.ModifyingStatement;
import nx.persistence.statements.v01.ManagedAppendStatement;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class VersionTreesTest {

	private final VersionStore store = VersionReferences.create();
	private final AddressableValue<String> root = Addressables.of("root").at("http://t/root");
	private final AddressableValue<String> a = Addressables.of("a").at("http://t/root/a");
	private final AddressableValue<String> b = Addressables.of("bee").at("http://t/root/b");
	private ChainedVersionData appendB;

	public VersionTreesTest() {
		store.execute(new PutStatement(root));
		store.execute(new AppendStatement(root, a));
		// The version of the last append is kept for the mapping test.
		appendB = (ChainedVersionData) store.execute(new AppendStatement(root, b));
	}

	@Test
	public void treesResolveWithReferencesAndWithinASizeLimit() {
		Tree<Addressable> linked = new AddressableTreeSyncer().resolve(root, store);
		// The syncer gives each child as a plain reference, in append order.
		assertEquals(Arrays.<Object>asList(Nodes.reference(a), Nodes.reference(b)), linked.getChildren());

		// With limit 36 the second child is left as a reference; with limit 1000 both children are
		// inlined as values.
		Tree<Addressable> small = new SizeTreeFactory(36, new SizeMeter()).resolve(root, store);
		Tree<Addressable> large = new SizeTreeFactory(1000, new SizeMeter()).resolve(root, store);
		assertEquals("a", ((AddressableValue<?>) ((AddressableValue<?>) large.getChildren().get(0)).getValue()).getValue());
		assertEquals(2, large.getChildren().size());
		assertTrue("the second value passes the limit", small.getChildren().get(1) instanceof Reference);

		store.execute(new AppendStatement(a, Addressables.of("c").at("http://t/root/a/c")));
		// Once c is appended under a, limit 52 no longer covers it, so c stays a reference inside
		// a's subtree.
		Tree<Addressable> deep = new SizeTreeFactory(52, new SizeMeter()).resolve(root, store);
		assertTrue("the root's size counts below it", Nodes.subtree().of(a).in(deep.getNetwork()).getChildren().get(0) instanceof Reference);
	}

	@Test
	public void versionedTreesBecomeStatementsAndPlaceholders() {
		// The versioned tree carries root's current version and one node per child.
		TreeNode<VersionedNode> tree = VersionNodeFactory.build(new AddressableTreeSyncer().resolve(root, store), store);
		assertEquals(store.get(root).getUri(), tree.getValue().getVersion().getUri());
		assertEquals(2, tree.getChildren().size());
		assertEquals(1, StatementDecorator.createPlaceholderTree(tree).size());

		VersionStore fresh = VersionReferences.create();
		// Replaying the derived statements into an empty store rebuilds the same children. Root
		// gets no version entry there, so the statements carry content only.
		List<ModifyingStatement> statements = StatementDecorator.buildStatements(tree, fresh);
		for (nx.core.statements.IsModifying<?> statement : StatementDecorator.toCommitStatements(statements)) {
			fresh.execute(statement);
		}
		assertEquals(store.execute(NetworkActions.children().of(Nodes.reference(root))),
				fresh.execute(NetworkActions.children().of(Nodes.reference(root))));
		assertTrue("changes without versions", !fresh.has(root));
	}

	@Test
	public void aLinkBackToTheRootBecomesALinkLeaf() {
		// Appending root under a creates a loop; the test expects the link back to root to end as
		// a leaf with no children.
		store.execute(new AppendStatement(a, root));
		TreeNode<VersionedNode> tree = VersionNodeFactory.build(new SizeTreeFactory(1000, new SizeMeter()).resolve(root, store), store);
		assertEquals(0, tree.getChildren().get(0).getChildren().get(0).getChildren().size());
	}

	@Test
	public void versionDataIsMappedOnTheWayThroughAHandler() {
		// Rewrites the host part of every addressable URI and keeps any value. Nodes that are not
		// addressable pass through unchanged.
		final Mapper mapper = node -> {
			if (!(node instanceof Addressable))
				return node;
			String uri = ((Addressable) node).getUri().replace("http://t/", "http://g/");
			return node instanceof AddressableValue ? Addressables.of(((AddressableValue<?>) node).getValue()).at(uri) : Nodes.reference(uri);
		};
		// Mapping rewrites the URIs inside the statement but keeps the version's own URI.
		ChainedVersionData mapped = VersionMapper.mapVersionData(appendB, mapper);
		AppendStatement append = ((ManagedAppendStatement) mapped.getStatement()).getCoreStatement();
		assertEquals("http://g/root", ((Addressable) append.getToNode()).getUri());
		assertEquals(appendB.getUri(), mapped.getUri());

		VersionStore remote = VersionReferences.create();
		// The remote store already holds the mapped root, so the mapped append has a target and
		// can be committed without a base.
		remote.execute(new PutStatement(Addressables.of("root").at("http://g/root")));
		VersionedSyncHandlerTest.Recorder recorder = new VersionedSyncHandlerTest.Recorder();
		VersionMapper.wrapMapping(new VersionedSyncHandler(remote, new AddressableTreeSyncer()), mapper)
				.publishChained(appendB, (RelativeVersionData) null, recorder);
		assertEquals(Arrays.asList("http://g/root/b"), remote.execute(NetworkActions.children().of(Nodes.reference("http://g/root"))));

		// wrapCallbacks maps what the handler reports. Fetching from root's starting version
		// yields all three versions, and index 2 is the append of b, now with its mapped URI.
		VersionMapper.wrapCallbacks(new VersionedSyncHandler(store, new AddressableTreeSyncer()), mapper)
				.publishReference(root, Nodes.reference(VersionReferences.rootVersion(root)), recorder);
		AppendStatement fetched = ((ManagedAppendStatement) recorder.fetched.get(2).getStatement()).getCoreStatement();
		assertEquals("http://g/root/b", ((Addressable) fetched.getWhichNode()).getUri());
	}
}
