/*
 * Tests sync networks that share one in-memory version store through a tree sync handler: commits
 * on one network reach the store, and other networks pull them. Networks a and b use that handler
 * directly, and it answers at once. Deferred queues each call until answer() runs it, so a test
 * can hold requests and check the state in between. Callbacks write to the shared events list,
 * whose order shows when each commit and pull was answered.
 */
package nx.sync;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ad.concurrent.ShutdownListener;
import ad.concurrent.TaskExecutor;
import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import app.sync.callbacks.SyncHandler;
import app.sync.commit.VersionedSyncHandler;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.sync.tree.AddressableTreeSyncer;
import io.bytes.ByteSources;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class SyncNetworkTest {

	/**
	 * The version store acts as the server: every network's commits end in it, and
	 * children(server) reads its state directly.
	 */
	private final VersionStore server = VersionReferences.create();
	private final SyncHandler handler = Synchronizers.createTreeNetwork(server);
	/**
	 * Wraps the same handler, so networks built on it reach the same store, only later.
	 */
	private final Deferred remote = new Deferred(handler);
	private final SyncNetwork a = Synchronizers.createDefaultNetwork(handler);
	private final SyncNetwork b = Synchronizers.createDefaultNetwork(handler);
	private final AddressableValue<String> root = Addressables.of("root").at("http://h/root");
	private final List<String> events = new ArrayList<String>();

	/** Records the outcome of each commit. */
	class Outcome extends SyncCallback {
		public void onSuccess(ChainedVersionData data, Reference<ChainedVersionData> committed) { events.add("success"); }
		public void onFailure(Throwable err) { events.add("failure " + err.getMessage()); }
		public void onUnauthorized(Authorization reason, String message) { events.add(reason.withMessage(message)); }
		public void onInvalid(ChainedVersionData data, ValidationMessage message) { events.add("invalid " + message); }
	}

	/** Records the outcome of each synchronization. */
	class Pull extends SyncListener {
		public void onSynchronized(Object node, SynchronizationResult result) { events.add(result.toString()); }
		public void onUndefined(Reference<?> node) { events.add("undefined"); }
		public void onUnauthorized(Authorization reason, String message) { events.add(reason.withMessage(message)); }
	}

	/** Hands the calls on to the handler only when asked to answer, as a remote handler answers later. */
	static class Deferred implements SyncHandler {
		private final SyncHandler handler;
		/**
		 * Calls kept in arrival order; answer() runs them first in, first out.
		 */
		private final LinkedList<Runnable> calls = new LinkedList<Runnable>();
		Deferred(SyncHandler handler) { this.handler = handler; }
		public void publishAt(Addressable node, int index, ReferenceListener listener) { calls.add(() -> handler.publishAt(node, index, listener)); }
		public void publishChained(ChainedVersionData version, RelativeVersionData proof, ChainedDataListener listener) { calls.add(() -> handler.publishChained(version, proof, listener)); }
		public void publishReference(Addressable node, Reference<ChainedVersionData> until, FetchCallback callback) { calls.add(() -> handler.publishReference(node, until, callback)); }
		public <T extends Addressable> void subscribe(Reference<T> ref, NodeCallback<Addressable> callback) { calls.add(() -> handler.subscribe(ref, callback)); }
		public void publish(List<ChainStep> chain, ChainCallback callback) { calls.add(() -> handler.publish(chain, callback)); }
		/**
		 * Calls queued while answering, for example by a callback that makes a follow-up request,
		 * run in the same loop, so the queue is empty when answer returns.
		 */
		void answer() { while (!calls.isEmpty()) calls.poll().run(); }
	}

	private static AddressableValue<String> node(String name, String value) {
		return Addressables.of(value).at("http://h/root/" + name);
	}

	private List<String> children(Network network) {
		return network.execute(NetworkActions.children().of(Nodes.reference(root)));
	}

	private static Object value(Network network, String name) {
		// Looks the node up by address and returns its value; the cast throws ClassCastException
		// if the node there is not an AddressableValue.
		return ((AddressableValue<?>) network.execute(Nodes.lookup().valueOf(Nodes.reference("http://h/root/" + name)))).getValue();
	}

	@Test
	public void aClientPullsWhatAnotherCommitted() {
		a.commit(new PutStatement(root), new Outcome());
		a.commit(new AppendStatement(root, node("x", "x")), new Outcome());
		a.commit(new ReplaceStatement(Nodes.reference(node("x", "x")), node("x", "X")), new Outcome());
		// A synchronizer pulls root into b and reports to its Pull just as a synchronize call
		// does.
		Synchronizers.newSynchronizer(Nodes.reference(root)).into(b).then(new Pull());
		// x is pulled on its own before it is read; it holds X, the replaced value.
		b.synchronize(Nodes.reference("http://h/root/x"), new Pull());
		assertEquals("X", value(b, "x"));

		a.commit(new AppendStatement(root, node("y", "y")), new Outcome());
		b.synchronize(Nodes.reference(root), new Pull());
		// A node the store never held reports "undefined" rather than a result.
		b.synchronize(Nodes.reference("http://h/none"), new Pull());
		// Three successes for a's commits, CHANGED for the pulls of root and x, then the append of
		// y, the second pull of root and the unknown node.
		assertEquals(asList("success", "success", "success", "CHANGED", "CHANGED", "success", "CHANGED", "undefined"), events);
		assertEquals(asList("http://h/root/x", "http://h/root/y"), children(b));
		assertEquals("y", value(b, "y"));
	}

	@Test
	public void refusedCommitsAreAppliedAgainOnTopOrReverted() {
		a.commit(new PutStatement(root), new Outcome());
		a.commit(new AppendStatement(root, node("x", "x")), new Outcome());
		b.synchronize(Nodes.reference(root), new Pull());
		b.synchronize(Nodes.reference("http://h/root/x"), new Pull());
		// Both networks now hold root with its child x; clearing events keeps only the outcomes of
		// the conflicting commits below.
		events.clear();

		// Each pair is committed by a and then by b, both on the same starting state. Distinct
		// children w and z both succeed. The same address e twice makes b's append invalid,
		// because the node is already connected. b's replacement of x is invalid because a removed
		// x first.
		a.commit(new AppendStatement(root, node("w", "w")), new Outcome());
		b.commit(new AppendStatement(root, node("z", "z")), new Outcome());
		a.commit(new AppendStatement(root, node("e", "e1")), new Outcome());
		b.commit(new AppendStatement(root, node("e", "e2")), new Outcome());
		a.commit(NetworkActions.remove().node(node("x", "x")).from(root), new Outcome());
		b.commit(new ReplaceStatement(Nodes.reference(node("x", "x")), node("x", "X")), new Outcome());
		assertEquals(asList("success", "success", "success", "invalid Node is already connected to the target node.",
				"success", "invalid Node to replace is not defined in network."), events);
		// b's refused replacement is taken back locally, so b still sees the old value x.
		assertEquals("the refused replacement is taken back", "x", value(b, "x"));

		b.synchronize(Nodes.reference(root), new Pull());
		// After pulling, b lists w, z and e in the store's order, and e holds a's value e1, not
		// b's refused e2.
		assertEquals(asList("http://h/root/w", "http://h/root/z", "http://h/root/e"), children(b));
		assertEquals(children(server), children(b));
		assertEquals("e1", value(b, "e"));
	}

	@Test
	public void aFailingHandlerTakesTheLocalChangeBack() {
		// This handler never publishes. It chooses by whether events is still empty: the first
		// commit gets an error, and any later commit is refused as unauthorized.
		SyncNetwork c = Synchronizers.createDefaultNetwork(new VersionedSyncHandler(server, new AddressableTreeSyncer()) {
			@Override
			public void publishChained(ChainedVersionData version, RelativeVersionData proof, ChainedDataListener listener) {
				if (events.isEmpty()) {
					listener.onError(new IllegalStateException("offline"));
				} else {
					listener.onFailure(new Authorization("denied"), "read only");
				}
			}
		});
		c.commit(new PutStatement(root), new Outcome());
		// The failed put is taken back locally, so root is not defined in c.
		assertFalse(c.execute(Nodes.isDefined().ofNode(root)));
		c.commit(new PutStatement(root), new Outcome());
		// An error reaches onFailure with its message; a refusal reaches onUnauthorized as the
		// reason joined with its message.
		assertEquals(asList("failure offline", "denied: read only"), events);
		assertFalse(c.execute(Nodes.isDefined().ofNode(root)));
	}

	@Test
	public void aFlushSendsHeldCommitsAndReturnsOnceTheyAreAnswered() {
		// c talks to the store through Deferred, so nothing is answered before remote.answer()
		// runs.
		SyncNetwork c = Synchronizers.createDefaultNetwork(remote);
		c.commit(new PutStatement(root), new Outcome());
		remote.answer();
		// From here on c holds its commits instead of sending them; the put of root has already
		// been answered.
		c.getSyncState().synchronize(false);
		c.commit(new AppendStatement(root, node("x", "x")), new Outcome());
		c.commit(new AppendStatement(root, node("y", "y")), new Outcome());
		remote.answer();
		// The appends of x and y were held, so answering sent nothing and the store still has no
		// children.
		assertEquals("held", asList(), children(server));

		// whenFlushed queues the held commits. Until they are answered, c reports that it is
		// synchronizing, and only the earlier success is recorded.
		c.getSyncState().whenFlushed(() -> events.add("flushed"));
		assertTrue(c.getSyncState().isSynchronizing());
		assertEquals(asList("success"), events);
		remote.answer();
		// Both held commits succeed before the flushed runnable runs.
		assertEquals(asList("success", "success", "success", "flushed"), events);
		assertEquals(asList("http://h/root/x", "http://h/root/y"), children(server));
		assertFalse(c.getSyncState().isSynchronizing());
	}

	@Test
	public void aFlushSendsEveryHeldCommitToAHandlerThatAnswersAtOnce() {
		// The handler answers at once, so whenFlushed sends all three held commits and runs its
		// runnable before it returns.
		a.getSyncState().synchronize(false);
		a.commit(new PutStatement(root), new Outcome());
		a.commit(new AppendStatement(root, node("x", "x")), new Outcome());
		a.commit(new AppendStatement(root, node("y", "y")), new Outcome());
		a.getSyncState().whenFlushed(() -> events.add("flushed"));
		assertEquals(asList("success", "success", "success", "flushed"), events);
		assertEquals(asList("http://h/root/x", "http://h/root/y"), children(server));
		assertFalse(a.getSyncState().isSynchronizing());
	}

	@Test
	public void queuedCommitsAreTakenBackNewestFirstAndAppliedAgainOnTop() {
		SyncNetwork c = Synchronizers.createDefaultNetwork(remote);
		c.commit(new PutStatement(root), new Outcome());
		remote.answer();
		// w is written to the store directly, so c's appends of x and y start from a state that
		// lacks w.
		server.execute(new AppendStatement(root, node("w", "w")));
		c.commit(new AppendStatement(root, node("x", "x")), new Outcome());
		c.commit(new AppendStatement(root, node("y", "y")), new Outcome());
		remote.answer();
		// All three commits still succeed, and c ends with the store's order w, x, y, so c's
		// appends were applied after w.
		assertEquals(asList("success", "success", "success"), events);
		assertEquals(asList("http://h/root/w", "http://h/root/x", "http://h/root/y"), children(server));
		assertEquals(children(server), children(c));
	}

	@Test
	public void changesMadeThroughASynchronizingNetworkArePulledByItsSyncNetworks() throws Exception {
		// An executor for the SynchronizingNetwork's tasks; the test waits for its shutdown before
		// checking b.
		TaskExecutor runner = ByteSources.createFactory().newExecutors().newExecutor(this);
		SynchronizingNetwork mirrored = new SynchronizingNetwork(server, runner);
		mirrored.addSyncNetwork(b);
		// Changes executed on the mirrored network go to the store, and b, added as its sync
		// network, is expected to pull them.
		mirrored.execute(new PutStatement(root));
		mirrored.execute(new AppendStatement(root, node("x", "x")));
		final BlockingQueue<String> done = new ArrayBlockingQueue<String>(1);
		runner.shutdown(new ShutdownListener() {
			public void onShutdown() { done.add("done"); }
			public void onError(Throwable t) { done.add("error " + t); }
		});
		// Waits at most five seconds; poll returns null on timeout, which fails the assertion.
		assertEquals("done", done.poll(5, TimeUnit.SECONDS));
		assertEquals(asList("http://h/root/x"), children(b));
	}
}
