/*
 * Drives VersionedSyncHandler against a server VersionStore, using versions produced by a separate
 * client store. A Recorder turns every callback into a line of text, so each test compares one
 * ordered list of events. The tests cover commits against a base version, fetches since a version,
 * resolving a node, and clearing versions back to a number. They also cover refused stale and
 * invalid commits, and a chain of steps that is only tried. Both stores and the recorder keep
 * their state across calls within a test. JUnit builds a new instance for each test.
 */
package app.sync.commit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.sync.tree.AddressableTreeSyncer;
import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.DumpStatement;
import nx.core.statements.v01.PutStatement;
import nx.core.statements.v01.ReplaceStatement;
import nx.core.utils.lighttree.TreeNode;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.Authorization;
import nx.sync.VersionConflictType;
import nx.sync.nodes.v01.ValidationStepData;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class VersionedSyncHandlerTest {

	private final VersionStore server = VersionReferences.create();
	private final VersionedSyncHandler handler = new VersionedSyncHandler(server, new AddressableTreeSyncer());
	private final VersionStore client = VersionReferences.create();
	private final AddressableValue<String> root = Addressables.of("root").at("http://h/root");
	private final AddressableValue<String> a = Addressables.of("a").at("http://h/root/a");
	private final AddressableValue<String> b = Addressables.of("b").at("http://h/root/b");
	private final Recorder recorder = new Recorder();

	/** Records what the handler reports, one line an event. */
	public static class Recorder implements ChainedDataListener, FetchCallback, NodeCallback<Addressable>, ReferenceListener, ChainCallback {
		public final List<String> events = new ArrayList<String>();
		/**
		 * Key from the most recent onCommitted; commit() returns it as the base for the next
		 * commit.
		 */
		Reference<ChainedVersionData> committed;
		/**
		 * Versions from the latest fetch, kept so tests can check their numbers and statements.
		 */
		public List<ChainedVersionData> fetched;
		TreeNode<VersionedNode> node;

		/**
		 * Keeping the key here is how commit() learns the committed version's reference; the code
		 * goes into the event line.
		 */
		public void onCommitted(Reference<ChainedVersionData> key, int code, Reference<ChainedVersionData> version) {
			committed = key;
			events.add("committed " + code);
		}
		public void onValidationFailed(ChainedVersionData version, ValidationMessage message) { events.add("invalid " + message); }
		public void onRejected() { events.add("rejected"); }
		public void onSuccess() { events.add("success"); }
		public void onError(Throwable cause) { events.add("error " + cause); }
		public void onFailure(Authorization reason, String message) { events.add("failure " + message); }
		public void onSuccess(List<ChainedVersionData> versions, List<TreeNode<VersionedNode>> nodes) {
			fetched = versions;
			events.add("fetched " + versions.size() + " with " + nodes.size() + " trees");
		}
		public void onEmpty() { events.add("up to date"); }
		public void onNode(TreeNode<VersionedNode> node) {
			this.node = node;
			events.add("node " + node.getChildren().size());
		}
		public void onReference(Reference<?> node) { events.add("reference"); }
		public void onIndex(int code) { events.add("undone " + code); }
		public void onConflict(int position, VersionConflictType type) { events.add("conflict " + position + " " + type); }
		public void onInvalid(int position, ChainedVersionData currentVersion, ValidationMessage e) { events.add("invalid at " + position); }
		public void onDone() { events.add("done"); }
	}

	/**
	 * Runs the statement on the client store to get a chained version, then publishes it to the
	 * server based on basedOn at offset 0. If the server rejects the version, onCommitted is not
	 * called, so the key returned is the previous commit's key.
	 */
	private Reference<ChainedVersionData> commit(Object statement, Reference<ChainedVersionData> basedOn) {
		ChainedVersionData version = (ChainedVersionData) client.execute((nx.core.statements.IsModifying<?>) statement);
		handler.publishChained(version, new RelativeVersionData(basedOn, 0), recorder);
		return recorder.committed;
	}

	@Test
	public void versionsAreCommittedFetchedResolvedAndUndone() {
		// A reference to root's undefined version is the base for root's very first commit.
		Reference<ChainedVersionData> none = Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(root)));
		Reference<ChainedVersionData> first = commit(new PutStatement(root), none);
		Reference<ChainedVersionData> second = commit(new AppendStatement(root, a), first);
		commit(new AppendStatement(root, b), second);
		// A replace with a null base is still committed, and it is reported with code 2.
		commit(new ReplaceStatement(Nodes.reference(a), Addressables.of("A").at("http://h/root/a")), null);
		assertEquals(Arrays.asList("committed 2", "committed 3", "committed 4", "committed 2"), recorder.events);
		// The server's children of root follow append order: a, then b.
		assertEquals(Arrays.asList("http://h/root/a", "http://h/root/b"),
				server.execute(nx.core.NetworkActions.children().of(Nodes.reference(root))));

		recorder.events.clear();
		// From `first`, the fetch returns the two later versions with two trees. From the server's
		// current version it reports up to date. Subscribing then resolves root to a node with two
		// children.
		handler.publishReference(root, first, recorder);
		handler.publishReference(root, Nodes.reference(server.get(root)), recorder);
		handler.subscribe(Nodes.reference(root), recorder);
		assertEquals(Arrays.asList("fetched 2 with 2 trees", "up to date", "node 2"), recorder.events);
		// The first fetched version is number 3, the one that came right after `first`.
		assertEquals(3, recorder.fetched.get(0).getVersionNumber());
		assertEquals(root, recorder.node.getValue().getNode());

		recorder.events.clear();
		// Clearing root back to 2 reports "undone 2" and leaves root with no children, so both
		// appends were removed.
		handler.publishAt(root, 2, recorder);
		assertEquals(Arrays.asList("undone 2"), recorder.events);
		assertEquals(Arrays.asList(), server.execute(nx.core.NetworkActions.children().of(Nodes.reference(root))));
	}

	@Test
	public void clearingEveryVersionLeavesANodeThatIsPulledAndCommittedAgain() {
		Reference<ChainedVersionData> none = Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(root)));
		commit(new AppendStatement(root, a), commit(new PutStatement(root), none));
		// Clearing to 0 reports "undone 3". A fetch from root's starting version then reports up
		// to date. Committing again from `none` gets code 2 once more, so a fully cleared node can
		// be rebuilt from scratch.
		handler.publishAt(root, 0, recorder);
		handler.publishReference(root, Nodes.reference(VersionReferences.rootVersion(root)), recorder);
		commit(new PutStatement(root), none);
		handler.publishAt(root, 0, recorder);
		assertEquals(Arrays.asList("committed 2", "committed 3", "undone 3", "up to date", "committed 2", "undone 2"),
				recorder.events);
	}

	@Test
	public void aNodePutBeforeItIsAppendedIsFetchedWithItsTree() {
		// Node a gets its own history before root exists or links to it.
		commit(new PutStatement(a), Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(a))));
		Reference<ChainedVersionData> first = commit(new PutStatement(root), Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(root))));
		commit(new AppendStatement(root, a), first);
		handler.publishReference(root, first, recorder);
		// Index 3 follows the three commit events; the fetch returns only the append, with one
		// tree.
		assertEquals("fetched 1 with 1 trees", recorder.events.get(3));
	}

	@Test
	public void staleAndInvalidCommitsAreRefused() {
		Reference<ChainedVersionData> none = Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(root)));
		Reference<ChainedVersionData> first = commit(new PutStatement(root), none);
		commit(new AppendStatement(root, a), first);
		// This commit is also based on `first`, which the previous append has already superseded,
		// so it is rejected; commit() returns a stale key that is not used.
		commit(new AppendStatement(root, b), first);
		assertEquals("a commit against a stale version is a conflict", "rejected", recorder.events.get(2));

		// A version taken from an unrelated store appends to b, which the server does not have, so
		// validation fails with a target-not-defined message.
		VersionStore other = VersionReferences.create();
		other.execute(new PutStatement(b));
		ChainedVersionData orphan = (ChainedVersionData) other.execute(new AppendStatement(b, a));
		handler.publishChained(orphan, null, recorder);
		assertTrue(recorder.events.get(3), recorder.events.get(3).startsWith("invalid Target node is not defined"));
	}

	@Test
	public void aChainIsTriedAndLeftUndone() {
		Reference<ChainedVersionData> none = Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(root)));
		Reference<ChainedVersionData> first = commit(new PutStatement(root), none);
		// A dump of root before the trial is compared at the end to show that trying a chain
		// changes nothing on the server.
		String before = server.execute(new DumpStatement(root));
		ChainedVersionData appendA = (ChainedVersionData) client.execute(new AppendStatement(root, a));
		ChainedVersionData appendB = (ChainedVersionData) client.execute(new AppendStatement(root, b));
		// Both steps are based on `first`, and the chain reports done. A single step based on the
		// undefined version then conflicts at position 0, because root already has a version.
		List<ChainStep> steps = Arrays.<ChainStep>asList(new ValidationStepData(appendA, new RelativeVersionData(first, 0)),
				new ValidationStepData(appendB, new RelativeVersionData(first, 0)));
		handler.publish(steps, recorder);
		handler.publish(Arrays.<ChainStep>asList(new ValidationStepData(appendA, new RelativeVersionData(none, 0))), recorder);
		assertEquals(Arrays.asList("committed 2", "done", "conflict 0 WRONG_VERSION_ON_SERVER"), recorder.events);
		assertEquals(before, server.execute(new DumpStatement(root)));
	}
}
