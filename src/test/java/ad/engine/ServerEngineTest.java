package ad.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ad.client.MonitorHandle;
import ad.engine.EngineDslTest.Received;
import ad.listener.SeedListener;
import ad.model.ConnectionDetails;
import ad.model.ConnectionNotice;
import ad.model.SeedNode;
import ad.results.LoadedResult;
import ad.results.SubscribedResult;
import ad.results.SyncRequiredResult;
import ad.results.UndefinedResult;
import ad.setup.EngineSetup;
import base.context.ExecutionContext;
import app.model.State;
import app.request.RequestInfo;
import app.request.ServiceDetails;
import app.request.ServiceInfo;
import app.sync.callbacks.ReferenceListener;
import base.event.Changed;
import base.event.ProgressEvent;
import base.event.Succeeded;
import com.ononedb.configurationshared.Interval;
import engine.callbacks.SeedRequestCallback;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.remote.NxRemote;
import nx.server.standin.StandInServer;
import nx.sync.Authorization;
import nx.wrap.NodeWrapper;
import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;

public class ServerEngineTest {

	private StandInServer server;
	private String root;
	private EngineDsl dsl;
	private ExecutionContext client;

	/**
	 * A client of an engine synchronized with a new stand-in server, whose root node it created.
	 */
	@Before
	public void start() throws Exception {
		server = StandInServer.start(0);
		// The root node lives on the server, under the server's url.
		root = server.getUrl() + "/root";
		dsl = new EngineDsl(new EngineSetup(server.getUrl()));
		client = dsl.getContextFactory().createContext();
		NodeWrapper.getEngine(client).execute(NetworkActions.put().node(Addressables.decorate("root").withAddress(root)));
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * A client of another engine on the same server.
	 */
	private ExecutionContext otherClient() {
		// A new EngineDsl and engine on each call, so the returned client shares nothing with this
		// test's client but the server.
		return new EngineDsl(new EngineSetup(server.getUrl())).getContextFactory().createContext();
	}

	/**
	 * The access token and node address of a new seed node.
	 */
	private String[] seed() throws Exception {
		final BlockingQueue<String[]> seeded = new LinkedBlockingQueue<String[]>();
		// Asks the server for a seed node for the name ann; the callback builds the address from
		// the server url and the session key.
		NxRemote.requestSeed(NodeWrapper.getEngine(client).getConnection(), "ann", new SeedRequestCallback() {
			public void onSeeded(String accessToken, String sessionKey) {
				seeded.add(new String[] { accessToken, server.getUrl() + "/seed/" + sessionKey });
			}

			// A failure queues nothing, so seed then returns null after the five-second wait.
			public void onFailure(Throwable t) {
			}
		});
		return seeded.poll(5, TimeUnit.SECONDS);
	}

	/**
	 * Loads the seed node with its token on the client and waits for the result.
	 */
	private void loadSeed(String[] seed, ExecutionContext target) throws Exception {
		Received loaded = new Received();
		// withName carries the access token here, as in every load of a seed node in this class.
		dsl.load(seed[1]).withName(seed[0]).withTarget(target).accept(loaded);
		// Waits for an answer of any kind without checking it.
		loaded.next();
	}

	@Test
	public void loadSynchronizesWithTheServerForTheSecretOfTheNode() throws Exception {
		String[] seed = seed();
		Received received = new Received();
		ExecutionContext other = otherClient();
		// Without the token the load reports that a synchronization is required; with the token it
		// returns the node.
		dsl.load(seed[1]).withTarget(other).accept(received);
		assertTrue(received.next() instanceof SyncRequiredResult);
		dsl.load(seed[1]).withName(seed[0]).withTarget(other).accept(received);
		assertEquals(seed[1], ((LoadedResult<?>) received.next()).getReference().getAddress());
		// An address on the server where no node exists gives an UndefinedResult.
		dsl.load(server.getUrl() + "/none").withTarget(other).accept(received);
		assertTrue(received.next() instanceof UndefinedResult);
	}

	/**
	 * The operation clears the versions of the node on the server down to the index, then binds
	 * from the index again and reports what that second pass cleared.
	 */
	@Test
	public void syncFromAVersionIndexClearsTheVersionsBeforeIt() throws Exception {
		dsl.append("va").withObject(dsl.nodeReference(root)).withName("a").execute(client);
		dsl.append("vb").withObject(dsl.nodeReference(root)).withName("b").execute(client);
		final Received received = new Received();
		// The sync at index 1 is expected to report a progress of 0 first.
		dsl.sync(root).withIndex(1).resolveCallback(client).accept(received);
		assertEquals(0, ((ProgressEvent) received.next()).getProgress());
		// Errors and authorization failures also go into received, so any of them makes the
		// following equality fail instead of the test hanging.
		NodeWrapper.getEngine(client).syncHandler().publishAt(Nodes.reference(root), 0, new ReferenceListener() {
			public void onIndex(int cleared) {
				received.handle("left " + cleared);
			}

			public void onError(Throwable t) {
				received.handle(t);
			}

			public void onFailure(Authorization reason, String message) {
				received.handle(reason.withMessage(message));
			}
		});
		assertEquals("left 1", received.next());
	}

	@Test
	public void aMonitorIsToldTheChangesOfAnotherClientUntilItIsStopped() throws Exception {
		String[] seed = seed();
		ExecutionContext other = otherClient();
		// Both clients load the seed with its token before the monitor starts.
		loadSeed(seed, client);
		loadSeed(seed, other);

		Received changes = new Received();
		// The monitor's first report is a SubscribedResult for the seed node itself.
		MonitorHandle handle = dsl.monitor(seed[1]).withInterval(new Interval(20)).withTarget(client).withPolicy(changes);
		assertEquals(seed[1], ((OneTypedReference<?>) ((SubscribedResult<?>) changes.next()).getNode()).getAddress());
		// A child appended by the other client leads to a second SubscribedResult, and the child
		// then shows up on client.
		dsl.append("vb").withObject(dsl.nodeReference(seed[1])).withName("b").execute(other);
		assertTrue(changes.next() instanceof SubscribedResult);
		assertEquals(Arrays.asList(seed[1] + "/b"), dsl.children(seed[1]).execute(client));
		// Nothing more arrives within 100 ms, so the single change gave a single report.
		assertNull(changes.values.poll(100, TimeUnit.MILLISECONDS));

		CountDownLatch stopped = new CountDownLatch(1);
		handle.stop(stopped::countDown);
		assertTrue(stopped.await(5, TimeUnit.SECONDS));
		// The marker goes into the same queue as the change reports, so reading it shows that
		// nothing else was reported after the stop.
		client.schedule(() -> changes.handle("stopped"));
		assertEquals("stopped", changes.next());
		dsl.append("vc").withObject(dsl.nodeReference(seed[1])).withName("c").execute(other);
		// After the stop, a change by the other client brings no report within 200 ms.
		assertNull(changes.values.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void anUpdateReachesAnotherClientAsTheNewValue() throws Exception {
		String[] seed = seed();
		String first = seed[1] + "/first";
		ExecutionContext other = otherClient();
		loadSeed(seed, client);
		loadSeed(seed, other);
		dsl.append("first note").withObject(dsl.nodeReference(seed[1])).withName("first").execute(client);
		Received loaded = new Received();
		// Loads with enable on the other client, before and after the update, bring the changes
		// across; the dereference on that client then reads the edited value.
		dsl.load(seed[1]).enable().withTarget(other).accept(loaded);
		loaded.next();
		dsl.update(dsl.nodeReference(first)).withValue("first note, edited").resolveValue(client);
		dsl.load(first).enable().withTarget(other).accept(loaded);
		loaded.next();
		assertEquals("first note, edited", dsl.dereference(dsl.nodeReference(first)).resolveReference(other));
	}

	@Test
	public void aFirstLoadBringsTheChangesOfAnotherClient() throws Exception {
		String[] seed = seed();
		loadSeed(seed, client);
		dsl.append("other seed note").withObject(dsl.nodeReference(seed[1])).withName("x").execute(client);
		ExecutionContext other = otherClient();
		Received loaded = new Received();
		// The first load of the seed on a new engine brings the child x and the value that client
		// wrote.
		dsl.load(seed[1]).withName(seed[0]).withCount(1).withTarget(other).accept(loaded);
		assertTrue(loaded.next() instanceof LoadedResult);
		assertEquals(Arrays.asList(seed[1] + "/x"), dsl.children(seed[1]).execute(other));
		assertEquals("other seed note", dsl.dereference(dsl.nodeReference(seed[1] + "/x")).resolveReference(other));
	}

	@Test
	public void postsGoToTheNodeOnTheChannelItsTokenOpens() throws Exception {
		String[] seed = seed();
		Received received = new Received();
		// Posting with the seed's own token as channel succeeds, a different channel is refused
		// with a message, and a missing node under root with the seed token gives a Changed event.
		dsl.post("hello").withNode((OneNode) dsl.nodeReference(seed[1])).withChannel(seed[0]).withTarget(client).accept(received);
		assertTrue(received.next() instanceof Succeeded);
		dsl.post("hello").withNode((OneNode) dsl.nodeReference(seed[1])).withChannel("other").withTarget(client).accept(received);
		assertTrue(((Exception) received.next()).getMessage().startsWith("The access token does not allow posting"));
		dsl.post("hello").withNode((OneNode) dsl.nodeReference(root + "/none")).withChannel(seed[0]).withTarget(client).accept(received);
		assertTrue(received.next() instanceof Changed);
	}

	@Test
	public void aCreatedSeedNodeIsLoadedWithItsSecretOrFailsAfterItsRetries() throws Exception {
		final BlockingQueue<Object> told = new LinkedBlockingQueue<Object>();
		SeedListener listener = new SeedListener() {
			public void onLoaded(SeedNode node) {
				told.add(node);
			}

			public void onError(Throwable t) {
				told.add(t);
			}
		};
		String[] seed = seed();
		// With the right token, the created seed node is loaded and reported as a SeedNode.
		dsl.observe(listener, client).onCreated(seed[1], seed[0]);
		assertEquals(seed[1], ((OneTypedReference<?>) ((SeedNode) told.poll(5, TimeUnit.SECONDS)).getReference()).getAddress());

		seed = seed();
		// With a wrong token the load fails, and the error's cause says that a synchronization is
		// needed.
		dsl.observe(listener, client).onCreated(seed[1], "guess");
		Throwable failed = (Throwable) told.poll(5, TimeUnit.SECONDS);
		assertTrue(failed.getMessage().startsWith("Cannot load newly created seed node."));
		assertTrue(failed.getCause().getMessage().contains("requires a synchronization"));
	}

	/**
	 * Keeps the events a state is told, as text.
	 */
	static class Events implements State {

		/**
		 * Each event becomes a string in arrival order: the address from the details, ready, the
		 * notice code, error or closed.
		 */
		final BlockingQueue<String> told = new LinkedBlockingQueue<String>();

		/**
		 * Returns null after five seconds without an event, which makes an assertEquals fail.
		 */
		String next() throws InterruptedException {
			return told.poll(5, TimeUnit.SECONDS);
		}

		public void onDetails(ConnectionDetails details) {
			told.add("details " + details.getAddress());
		}

		public void onReady() {
			told.add("ready");
		}

		public void onNotice(ConnectionNotice notice) {
			told.add(notice.getCode());
		}

		public void onError(Throwable t) {
			told.add("error");
		}

		public void onClosed() {
			told.add("closed");
		}

		/**
		 * A channel, connection and session whose state, status and config are these events.
		 */
		<T> T of(Class<T> type) {
			// Each method of the proxy returns this Events when its return type accepts it, and
			// null otherwise, so the observer reaches these events through any getter typed as
			// State.
			return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
					(proxy, method, args) -> method.getReturnType().isInstance(this) ? this : null));
		}
	}

	@Test
	public void theObserversAreToldTheEventsOfTheServerConnection() throws Exception {
		Events channel = new Events();
		Events connection = new Events();
		Events session = new Events();
		dsl.observe(channel.of(ServiceDetails.class));
		dsl.observe(connection.of(ServiceInfo.class));
		dsl.observe(session.of(RequestInfo.class));
		// Each observer is told the server's address first, then ready.
		for (Events events : Arrays.asList(channel, connection, session)) {
			assertEquals("details " + server.getUrl(), events.next());
			assertEquals("ready", events.next());
		}

		// With the server stopped, the next append fails and may throw, which is allowed; each
		// observer is then told a notice code followed by error.
		server.stop();
		try {
			dsl.append("vx").withObject(dsl.nodeReference(root)).execute(client);
		} catch (RuntimeException expected) {
		}
		for (Events events : Arrays.asList(channel, connection, session)) {
			assertEquals("remoteoperationfailed", events.next());
			assertEquals("error", events.next());
		}
		Received posted = new Received();
		// Posting while the server is down reports an IOException.
		dsl.post("hello").withNode((OneNode) dsl.nodeReference(root)).withChannel("any").withTarget(client).accept(posted);
		assertTrue(posted.next() instanceof java.io.IOException);
		// The field now refers to a new running server, which the @After method stops.
		server = StandInServer.start(0);

		dsl.shutdownClient(client).accept(new app.model.Client() {
			public void run() {
			}

			public void onError(Exception e) {
			}
		});
		// Shutdown tells the channel and connection observers closed, while the session observer
		// is told nothing more.
		assertEquals("closed", channel.next());
		assertEquals("closed", connection.next());
		assertTrue(session.told.isEmpty());
	}
}
