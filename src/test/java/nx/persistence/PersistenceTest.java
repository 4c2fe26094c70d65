/*
 * Checks networks backed by a NodeStore: each change made through such a network is written to the
 * store as a node value plus its list of connection uris, and a second network over the same store
 * reads those nodes back. It also checks the store adapters from StorageFactory: an asynchronous
 * map wrapper, a uri filter and a persistence connection. Each test makes its own store, so no
 * data passes between tests.
 */
package nx.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import ad.connection.StorageFactory;
import ad.store.NodeStore;
import de.mxro.async.map.AsyncMap;
import io.nextweb.engine.persistence.PersistenceConnection;
import io.nextweb.promise.exceptions.ExceptionInterceptor;
import io.nextweb.promise.exceptions.ExceptionResult;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.nodes.v01.PersistedNode;
import nx.persistence.statements.v01.ManagedLeaveUnchangedStatement;

public class PersistenceTest {

	private final AddressableValue<String> root = Addressables.of("root").at("http://s/root");
	private final AddressableValue<String> a = Addressables.of("a").at("http://s/root/a");
	private final AddressableValue<String> b = Addressables.of("b").at("http://s/root/b");

	@Test
	public void persistingNetworkWritesChangesBackAndLoadsThemAgain() {
		NodeStore store = NetworkFactory.newNetworkBuilder();
		// Both networks below share this store; the second one starts empty and finds everything
		// through the store.
		Network first = NetworkFactory.newNetwork(store, Nodes.newNetwork());
		first.execute(new PutStatement(root));
		first.execute(new AppendStatement(root, a));
		first.execute(new AppendStatement(root, b));
		first.execute(new ReplaceStatement(Nodes.reference(a), Addressables.of("A").at("http://s/root/a")));
		// Connections keep append order, and the replace changed a's value without touching root's
		// list.
		assertEquals(Arrays.asList("http://s/root/a", "http://s/root/b"), store.get("http://s/root").getConnections());

		Network second = NetworkFactory.newNetwork(store, Nodes.newNetwork());
		assertEquals(Arrays.asList("http://s/root/a", "http://s/root/b"),
				Nodes.children().of(Nodes.reference(root)).in(second));
		assertEquals(Addressables.of("A").at("http://s/root/a"), Nodes.lookup().valueOf(Nodes.reference(a)).in(second));
		second.execute(NetworkActions.remove().node(b).from(root));
		assertEquals(Arrays.asList("http://s/root/a"), store.get("http://s/root").getConnections());
		// b had only root as a parent, so removing that link deletes b's stored node.
		assertNull("a node removed with its last link is deleted", store.get("http://s/root/b"));
	}

	@Test
	public void nodeHeldAsReferenceGetsItsChildrenOnce() {
		NodeStore store = NetworkFactory.newNetworkBuilder();
		Network network = NetworkFactory.newNetwork(store, Nodes.newNetwork());
		network.execute(new PutStatement(root));
		// Root links to a node known only by its uri; the next two appends add children to that
		// node.
		network.execute(new AppendStatement(root, Nodes.reference("http://s/x")));
		network.execute(new AppendStatement(Nodes.reference("http://s/x"), a));
		network.execute(new AppendStatement(Nodes.reference("http://s/x"), b));
		// Each child appears once in x's stored connections, even though x is reached through a
		// reference.
		assertEquals(Arrays.asList("http://s/root/a", "http://s/root/b"), store.get("http://s/x").getConnections());
	}

	@Test
	public void leaveUnchangedRunsOnThePersistingNetwork() {
		NodeStore store = NetworkFactory.newNetworkBuilder();
		Network network = NetworkFactory.newNetwork(store, Nodes.newNetwork());
		network.execute(new PutStatement(root));
		PersistedNode stored = store.get("http://s/root");
		// Neither the default action nor a leave-unchanged statement writes root again, so the
		// stored object stays the same instance.
		network.execute(NetworkActions.defaultAction());
		network.execute(new ManagedLeaveUnchangedStatement(NetworkActions.defaultAction(), root));
		assertSame(stored, store.get("http://s/root"));
	}

	@Test
	public void storesKeepFilterAndAdaptNodes() {
		NodeStore async = StorageFactory.asyncStore(new AsyncMap<String, Object>());
		PersistedNode node = new PersistedNode("v", new ArrayList<String>());
		async.put("http://s/x", node);
		// The async store gives back the exact instance put into it, and null after remove.
		assertSame(node, async.get("http://s/x"));
		async.remove("http://s/x");
		assertNull(async.get("http://s/x"));

		final List<Throwable> failures = new ArrayList<Throwable>();
		((ExceptionInterceptor) async).catchExceptions((ExceptionResult r) -> failures.add(r.exception()));
		async.put(null, node);
		assertEquals(1, failures.size());

		NodeStore memory = NetworkFactory.newNetworkBuilder();
		// The predicate picks the uris the filter keeps out of the backing store: the local uri
		// never reaches memory, while the other one does.
		NodeStore filtered = StorageFactory.filtered(uri -> uri.startsWith("http://local/"), memory);
		filtered.put("http://local/y", node);
		filtered.put("http://s/y", node);
		assertNull(memory.get("http://local/y"));
		assertEquals("v", filtered.get("http://s/y").getNode());

		// The connection stores the engine's own PersistedNode type in memory and reads it back;
		// an unknown uri gives null.
		PersistenceConnection connection = StorageFactory.connection(memory);
		connection.putNode("http://s/z", new io.nextweb.engine.persistence.v01.PersistedNode("z", Arrays.asList("http://s/z/c")));
		assertEquals(Arrays.asList("http://s/z/c"), memory.get("http://s/z").getConnections());
		assertEquals("z", connection.getNode("http://s/z").getNode());
		assertNull(connection.getNode("http://s/none"));
	}

	@Test
	public void asyncStoreRethrowsFailuresByDefault() {
		NodeStore async = StorageFactory.asyncStore(new AsyncMap<String, Object>());
		try {
			async.put("http://s/x", null);
			fail();
		} catch (RuntimeException expected) {
		}
	}
}
