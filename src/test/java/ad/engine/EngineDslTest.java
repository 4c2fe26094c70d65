/*
 * Drives EngineDsl against a local engine with no server: adding, changing, reading and selecting
 * nodes under a root, wrapping values and tokens, running queued tasks, syncing without a server,
 * endpoint wrappers, sessions and client shutdown. Each test gets a new engine whose network
 * already holds the root node. Asynchronous answers are gathered by Received, whose next waits up
 * to five seconds and fails the test when nothing arrives.
 */
package ad.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import ad.callbacks.ResultCallback;
import ad.listener.ReferenceListener;
import ad.model.NodeData;
import ad.remote.CompletionCallback;
import ad.results.LoadedResult;
import ad.results.UndefinedResult;
import ad.setup.EngineSetup;
import app.model.Item;
import app.model.Result;
import base.context.ExecutionContext;
import base.event.ChildrenEvent;
import base.event.ErrorEvent;
import base.event.SyncEvent;
import base.runtime.Transaction;
import nx.auth.v01.Token;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.remote.Endpoint;
import nx.remote.NxRemote;
import nx.wrap.NodeWrapper;
import one.core.nodes.OneTypedReference;
import one.engine.nx.nodes.v01.OneTokenData;
import one.engine.nx.nodes.v01.OneValueData;

public class EngineDslTest {

	/**
	 * Each child address in these tests is this uri plus a slash and the child's name, for example
	 * ROOT + "/a".
	 */
	private static final String ROOT = "http://localhost/root";

	private EngineDsl dsl;
	private ExecutionContext client;
	private OneTypedReference<?> root;

	/**
	 * A client of a new engine whose network holds the root node.
	 */
	@Before
	public void start() {
		dsl = new EngineDsl(new EngineSetup());
		client = dsl.getContextFactory().createContext();
		// Puts the root node straight into the engine's network, so that later appends find a
		// parent at ROOT.
		NodeWrapper.getEngine(client).execute(NetworkActions.put().node(Addressables.decorate("root").withAddress(ROOT)));
		root = dsl.nodeReference(ROOT);
	}

	private OneTypedReference<?> node(String name) {
		return dsl.nodeReference(ROOT + "/" + name);
	}

	/**
	 * Appends synchronously under root and returns what execute gives back, which the tests cast
	 * to Addressable.
	 */
	private Object add(String value, String name) {
		return dsl.append(value).withObject(root).withName(name).execute(client);
	}

	@Test
	public void shutdownClosesTheClientAndUnregistersIt() throws Exception {
		// Counts two completions, one for client and one for other; the repeated shutdown of
		// client throws before accept, so it never counts.
		final CountDownLatch closed = new CountDownLatch(2);
		app.model.Client done = new app.model.Client() {
			public void run() {
				closed.countDown();
			}

			public void onError(Exception e) {
			}
		};
		ExecutionContext other = dsl.getContextFactory().createContext();
		dsl.shutdownClient(client).accept(done);
		assertFalse(client.isAlive());
		// A second shutdown of the same client is expected to throw an AssertionError whose
		// message says the client is unknown.
		try {
			dsl.shutdownClient(client).accept(done);
			fail();
		} catch (AssertionError expected) {
			assertTrue(expected.getMessage().contains("not known to client manager"));
		}
		Received received = new Received();
		// The other client still loads the root after the first one was shut down.
		dsl.load(root).enable().withTarget(other).accept(received);
		assertTrue(received.next() instanceof LoadedResult);
		dsl.shutdownClient(other).accept(done);
		assertTrue(closed.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void appendAndInsertUnderAParentWithAnAddress() throws Exception {
		assertEquals(ROOT + "/a", ((Addressable) add("va", "a")).getUri());
		// Inserting b at index 0 and then c at index 1 puts both before a, which was appended
		// first, giving the order b, c, a.
		dsl.insert("vb").withValue(root).withIndex(0).withName("b").execute(client);
		Received received = new Received();
		dsl.insertAsync("vc").withValue(root).withIndex(1).withName("c").createCallback(client).accept(received);
		assertTrue(received.next() instanceof NodeData);
		assertEquals(Arrays.asList(ROOT + "/b", ROOT + "/c", ROOT + "/a"), dsl.children(root).execute(client));

		// A second child with a name already in use fails synchronously with
		// IllegalArgumentException, while the async form reports an ErrorEvent with a code
		// instead.
		try {
			add("vx", "a");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		dsl.appendAsync("vy").withValue(root).withName("a").createCallback(client).accept(received);
		assertEquals("nodewithaddressalreadydefined", ((ErrorEvent) received.next()).getCode());
		// Neither failed append changed a's value.
		assertEquals("va", dsl.dereference(node("a")).resolveReference(client));
		// A name made of a single space still yields a node, but no child appears at ROOT + "/ ".
		dsl.appendAsync("vz").withValue(root).withName(" ").createCallback(client).accept(received);
		assertTrue(received.next() instanceof NodeData);
		assertFalse(dsl.children(root).execute(client).contains(ROOT + "/ "));
	}

	@Test
	public void loadGivesLoadedOrUndefinedResults() throws Exception {
		add("va", "a");
		Received received = new Received();
		dsl.load(node("a")).withTarget(client).accept(received);
		assertEquals(ROOT + "/a", ((LoadedResult<?>) received.next()).getReference().getAddress());
		// A load with enable() on an existing node still yields a LoadedResult.
		dsl.load(node("a")).enable().withTarget(client).accept(received);
		assertTrue(received.next() instanceof LoadedResult);
		// Loading an address with no node gives an UndefinedResult that keeps the address that was
		// asked for.
		dsl.load(node("none")).withTarget(client).accept(received);
		assertEquals(ROOT + "/none", ((OneTypedReference<?>) ((UndefinedResult<?>) received.next()).getReference()).getAddress());
	}

	@Test
	public void removeAndUpdateNodes() {
		add("va", "a");
		add("vb", "b");
		dsl.remove(node("a")).withValue(root).resolveValue(client);
		assertEquals(Collections.singletonList(ROOT + "/b"), dsl.children(root).execute(client));
		assertEquals("new", dsl.update(node("b")).withValue("new").resolveValue(client));
		assertEquals("new", dsl.dereference(node("b")).resolveReference(client));
		try {
			// Naming a, already removed, as the parent of b throws IllegalArgumentException.
			dsl.remove(node("b")).withValue(node("a")).resolveValue(client);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void appendToAndRemoveNodesGivenByAddress() {
		// The same append and remove as in the tests above, with the parent and the node given as
		// address strings rather than references.
		assertEquals(ROOT + "/a", ((Addressable) dsl.append("va").withObject(ROOT).withName("a").execute(client)).getUri());
		add("vb", "b");
		dsl.remove(ROOT + "/a").withValue(ROOT).resolveValue(client);
		assertEquals(Collections.singletonList(ROOT + "/b"), dsl.children(root).execute(client));
	}

	@Test
	public void listAndSelectChildren() throws Exception {
		add("keep1", "a");
		add("drop", "b");
		add("keep2", "c");
		Received received = new Received();
		// The predicate sees each child's value; the children whose value starts with keep, a and
		// c, come back in child order.
		dsl.select(root).withSource(node -> ((String) node).startsWith("keep")).withContext(client).setCallback(received);
		List<String> selected = new ArrayList<String>();
		for (Object child : ((ChildrenEvent) received.next()).getChildren()) {
			selected.add(((OneTypedReference<?>) child).getAddress());
		}
		assertEquals(Arrays.asList(ROOT + "/a", ROOT + "/c"), selected);
		// Listing the children of a node that does not exist throws IllegalStateException rather
		// than returning an empty list.
		try {
			dsl.children(node("none")).execute(client);
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void resolveDereferenceAndExists() {
		add("va", "a");
		OneTypedReference<?> resolved = dsl.resolve(ROOT + "/a").resolveReference(client);
		assertEquals(ROOT + "/a", resolved.getAddress());
		assertEquals("va", dsl.dereference(resolved).resolveReference(client));
		assertTrue(dsl.exists(resolved).resolveBoolean(client));
		assertFalse(dsl.exists(node("none")).resolveBoolean(client));
		// Dereferencing a missing node is only required to throw some RuntimeException.
		try {
			dsl.dereference(node("none")).resolveReference(client);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void valuesReferencesAndTokens() {
		Date date = new Date(0);
		assertEquals(date, ((OneValueData<?>) dsl.wrap(date).toValue("when")).getValue());
		assertEquals("http://x", dsl.wrap("http://x").toReference().getAddress());
		// A read token carries READONLY and no secret; a write token carries the secret it was
		// given, except a blank one such as a single space, which becomes null.
		Token read = ((OneTokenData) dsl.wrap("id").toReadToken()).getToken();
		assertEquals(Token.Authorization.READONLY, read.getAuthorization());
		assertNull(((OneTokenData) dsl.wrap("id").toReadToken()).getToken().getSecret());
		assertEquals("pw", ((OneTokenData) dsl.wrap("id").toWriteToken("pw")).getToken().getSecret());
		assertNull(((OneTokenData) dsl.wrap("id").toWriteToken(" ")).getToken().getSecret());
		assertEquals(Token.Authorization.READWRITE,
				((OneTokenData) dsl.wrap("id").toReadWriteToken("pw")).getToken().getAuthorization());
		try {
			// Wrapping a plain Object as a value fails, and so does making a token from an
			// Integer.
			dsl.wrap(new Object()).toValue("x");
			fail();
		} catch (IllegalArgumentException expected) {
		}
		try {
			dsl.wrap(1).toReadToken();
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void queueRunsTasksInTurnWithSyncIdle() throws Exception {
		final Transaction engine = NodeWrapper.getEngine(client);
		final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(1);
		TaskQueue queue = new TaskQueue(engine);
		// The first task starts a load, so it sees the sync busy; the test expects task 2 to run
		// only once the sync is idle again, so task 2 records busy false.
		queue.enqueue(() -> {
			dsl.load(node("none")).withTarget(client).accept(new Received());
			ran.add("1 busy " + engine.getClient().getSync().isBusy());
		});
		queue.enqueue(() -> ran.add("2 busy " + engine.getClient().getSync().isBusy()));
		queue.enqueue(() -> {
			ran.add("3");
			done.countDown();
		});
		// Only the first task is started by hand; the assertion expects the others to follow on
		// their own, in order.
		queue.runNext();
		assertTrue(done.await(5, TimeUnit.SECONDS));
		assertEquals(Arrays.asList("1 busy true", "2 busy false", "3"), ran);
	}

	@Test
	public void syncWithoutAServerTellsTheItemAndLeavesTheEngineSound() throws Exception {
		Received received = new Received();
		// With no server, a sync at index 0 reports a Throwable; after that a load still works and
		// the engine status holds no errors.
		dsl.sync(root).withIndex(0).resolveCallback(client).accept(received);
		assertTrue(received.next() instanceof Throwable);
		dsl.load(root).enable().withTarget(client).accept(received);
		assertTrue(received.next() instanceof LoadedResult);
		assertFalse(NodeWrapper.getEngine(client).getStatus().hasErrors());
	}

	@Test
	public void endpointsOfTheEngineHandOnTheirWrites() throws Exception {
		final BlockingQueue<Object> told = new LinkedBlockingQueue<Object>();
		CompletionCallback callback = new CompletionCallback() {
			public void onSuccess() {
				told.add("sent");
			}

			public void onFailure(Throwable t) {
				told.add(t);
			}
		};
		// Wrapping the engine with an index and as write-only still sends, and reports success.
		NxRemote.wrapWithIndex(0, NxRemote.wrapWriteOnly(NodeWrapper.getEngine(client))).execute(callback);
		assertEquals("sent", told.poll(5, TimeUnit.SECONDS));
		// An endpoint that always fails.
		Endpoint failing = c -> c.onFailure(new Exception("refused"));
		// The read-only wrapper reports success although the wrapped endpoint fails, and it does
		// so before returning, so poll without a timeout finds it.
		NxRemote.wrapReadOnly(failing).execute(callback);
		assertEquals("sent", told.poll());
		// Wrapping with a version passes the failure on to the callback.
		NxRemote.wrapWithVersion(failing, 1).execute(callback);
		assertTrue(told.poll() instanceof Exception);
	}

	@Test
	public void sessionRunsItsHandlerOnTheClient() throws Exception {
		final CountDownLatch handled = new CountDownLatch(1);
		dsl.session(client).accept(() -> handled.countDown());
		assertTrue(handled.await(5, TimeUnit.SECONDS));
	}

	/**
	 * Collects what the callbacks of a request receive.
	 */
	static class Received implements Result<Object>, ResultCallback<Object>, ReferenceListener<Object>, Item {

		/**
		 * Every callback of every interface adds to this one queue, so a test reads answers in the
		 * order they arrive, whichever callback delivered them.
		 */
		final BlockingQueue<Object> values = new LinkedBlockingQueue<Object>();

		Object next() throws InterruptedException {
			// A null after five seconds means nothing arrived, and the assertion fails the test.
			Object value = values.poll(5, TimeUnit.SECONDS);
			assertNotNull(value);
			return value;
		}

		public void onSuccess(NodeData<Object> node) {
			values.add(node);
		}

		public void onError(Throwable t) {
			values.add(t);
		}

		public void onResult(Object result) {
			values.add(result);
		}

		public void onFailure(Throwable t) {
			values.add(t);
		}

		public void onChildren(ChildrenEvent event) {
			values.add(event);
		}

		public void onFailure(SyncEvent event) {
			values.add(event);
		}

		public void handle(Object event) {
			values.add(event);
		}
	}
}
