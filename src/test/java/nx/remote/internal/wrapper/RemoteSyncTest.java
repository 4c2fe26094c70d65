/*
 * Checks that two clients, each with its own connection to a locally started server, see each
 * other's commits. Each test starts a fresh server on a free port and stops it afterwards.
 * client() builds a sync handler wired to that server, and the test wraps each handler in a sync
 * network. All callbacks append to the shared events list, so the assertions check both the order
 * and the kind of each outcome.
 */
package nx.remote.internal.wrapper;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import app.sync.callbacks.ReferenceListener;
import app.sync.callbacks.SyncHandler;
import engine.connection.ConnectionSettings;
import engine.model.SessionState;
import nx.auth.Identity;
import nx.core.Addressables;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.Loopback;
import nx.remote.NxRemote;
import nx.remote.RemoteFactory;
import nx.server.standin.StandInServer;
import nx.sync.Authorization;
import nx.sync.SyncNetwork;
import nx.sync.Synchronizers;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SyncListener;
import nx.sync.grammars.SynchronizationResult;
import nx.versions.nodes.v01.ChainedVersionData;

public class RemoteSyncTest {

	private StandInServer server;
	private final List<String> events = new ArrayList<String>();

	@Before
	public void start() throws Exception {
		// Port 0 lets the server pick a free port. getUrl then gives the address every client must
		// use, so client() works only after start has run.
		server = StandInServer.start(0);
	}

	@After
	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * The sync handler of a client: its own batched channel to the server.
	 */
	private SyncHandler client() {
		// Builds the connection with both ConnectionSettings flags false and a router to the
		// server URL and its /rpc path. It then wraps the connection in a remote node whose model
		// is built on an empty SessionState.
		return NxRemote.createRemoteNode(null, NxRemote.createConnectionWrapper(new ConnectionSettings(false, false),
				RemoteFactory.newDefault(), Loopback.router(server.getUrl(), server.getUrl() + "/rpc")),
				RemoteFactory.forModel(new SessionState() {
				}));
	}

	/**
	 * Records each commit outcome as a string in events; an unauthorized outcome is recorded as
	 * the reason combined with its message.
	 */
	class Outcome extends SyncCallback {
		public void onSuccess(ChainedVersionData data, Reference<ChainedVersionData> committed) { events.add("success"); }
		public void onFailure(Throwable err) { events.add("failure " + err.getMessage()); }
		public void onUnauthorized(Authorization reason, String message) { events.add(reason.withMessage(message)); }
		public void onInvalid(ChainedVersionData data, ValidationMessage message) { events.add("invalid " + message); }
	}

	/**
	 * Records each pull by the string form of its result, or as "undefined" for a node the server
	 * does not know.
	 */
	class Pull extends SyncListener {
		public void onSynchronized(Object node, SynchronizationResult result) { events.add(result.toString()); }
		public void onUndefined(Reference<?> node) { events.add("undefined"); }
		public void onUnauthorized(Authorization reason, String message) { events.add(reason.withMessage(message)); }
	}

	@Test
	public void twoClientsSeeEachOthersCommitsThroughTheServer() {
		SyncHandler handlerA = client();
		SyncNetwork a = Synchronizers.createDefaultNetwork(handlerA);
		SyncNetwork b = Synchronizers.createDefaultNetwork(client());
		AddressableValue<String> root = Addressables.of("root").at(server.getUrl() + "/root");
		AddressableValue<String> x = Addressables.of("x").at(server.getUrl() + "/root/x");
		AddressableValue<String> y = Addressables.of("y").at(server.getUrl() + "/root/y");
		a.commit(new PutStatement(root), new Outcome());
		a.commit(new AppendStatement(root, x), new Outcome());
		// b learns of root and x only through the server, so its pull reports CHANGED, and b's
		// append of y is made on top of that state.
		b.synchronize(Nodes.reference(root), new Pull());
		b.commit(new AppendStatement(root, y), new Outcome());
		a.synchronize(Nodes.reference(root), new Pull());
		// Five entries in call order: a's two commits, b's pull, b's commit and a's pull. Every
		// call has already reported, so the list is complete here.
		assertEquals(asList("success", "success", "CHANGED", "success", "CHANGED"), events);
		// a lists x before y because y was appended after x, although a learned of y only by
		// pulling.
		assertEquals(asList(x.getUri(), y.getUri()), a.execute(NetworkActions.children().of(Nodes.reference(root))));
		handlerA.publishAt(root, 1, new ReferenceListener() {
			public void onIndex(int index) { events.add("cleared " + index); }
			public void onError(Throwable t) { events.add("error " + t); }
			public void onFailure(Authorization reason, String message) { events.add(reason.withMessage(message)); }
		});
		// The listener's index is the last event, so publishing root at index 1 reported index 3
		// back.
		assertEquals("cleared 3", events.get(events.size() - 1));
	}
}
