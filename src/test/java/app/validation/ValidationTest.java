package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.sync.commit.VersionedSyncHandler;
import app.sync.commit.VersionedSyncHandlerTest.Recorder;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.sync.tree.AddressableTreeSyncer;
import nx.auth.Authorizations;
import nx.core.Addressables;
import nx.core.Nodes;
import nx.core.decorators.v01.AddressableValue;
import nx.core.nodes.v01.Reference;
import nx.core.statements.IsModifying;
import nx.core.statements.v01.AppendStatement;
import nx.core.statements.v01.PutStatement;
import nx.remote.Loopback;
import nx.remote.RemoteConnection;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.ClearVersionsMessageData;
import nx.remote.messages.v01.CommitMessageData;
import nx.remote.messages.v01.CommitResponseData;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.PullVersionsMessageData;
import nx.remote.messages.v01.ResolveMessageData;
import nx.server.standin.StandInServer;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class ValidationTest {

	private final VersionStore server = VersionReferences.create();
	private final VersionedSyncHandler handler = new VersionedSyncHandler(server, new AddressableTreeSyncer());
	private final VersionStore client = VersionReferences.create();
	private final AddressableValue<String> root = Addressables.of("root").at("http://h/root");
	private final AddressableValue<String> other = Addressables.of("other").at("http://h/other");
	/**
	 * Every version built by commit(), in call order; tests pick commit bases from it by index.
	 */
	private final List<Reference<ChainedVersionData>> versions = new ArrayList<Reference<ChainedVersionData>>();

	/**
	 * Only builds the message: it runs the statement on the client store, records the version and
	 * wraps it with a base at offset 0. Nothing is sent here.
	 */
	private CommitMessageData commit(IsModifying<?> statement, Reference<ChainedVersionData> basedOn) {
		ChainedVersionData version = (ChainedVersionData) client.execute(statement);
		versions.add(Nodes.reference(version));
		return new CommitMessageData(version, new RelativeVersionData(basedOn, 0), Authorizations.DEFAULT);
	}

	private static Reference<ChainedVersionData> none(AddressableValue<String> node) {
		return Nodes.reference(ReferenceChecks.undefinedVersion(Nodes.reference(node)));
	}

	/**
	 * Collects each response's outcome as text, in order. A response that is not a
	 * CommitResponseData fails the cast.
	 */
	private static List<String> outcomes(RemoteConnection connection, RemoteMessage... batch) {
		Loopback result = new Loopback();
		connection.send(Arrays.asList(batch), result);
		List<String> outcomes = new ArrayList<String>();
		for (RemoteResponse response : result.responses) {
			outcomes.add(((CommitResponseData) response).outcome.toString());
		}
		return outcomes;
	}

	@Test
	public void aCommitBatchIsAnsweredOncePerMessageUpToTheFirstRefusal() {
		ValidatingConnection connection = new ValidatingConnection(handler);
		assertEquals(Arrays.asList("COMMITTED", "COMMITTED"), outcomes(connection,
				commit(new PutStatement(root), none(root)), commit(new PutStatement(other), none(other))));
		Reference<ChainedVersionData> rootFirst = versions.get(0);
		// Indexes 0 and 1 are the two first commits above, so they are the current versions of
		// root and other.
		Reference<ChainedVersionData> otherFirst = versions.get(1);

		// The append to root commits. The append to other is based on the undefined version
		// although other already has one, so it conflicts. The third message is then not executed,
		// which leaves only a under root.
		assertEquals(Arrays.asList("COMMITTED", "CONFLICT", "NOT_EXECUTED"), outcomes(connection,
				commit(new AppendStatement(root, child("a")), rootFirst),
				commit(new AppendStatement(other, child("b")), none(other)),
				commit(new AppendStatement(root, child("c")), rootFirst)));
		assertEquals(Arrays.asList("http://h/a"),
				server.execute(nx.core.NetworkActions.children().of(Nodes.reference(root))));

		VersionStore elsewhere = VersionReferences.create();
		elsewhere.execute(new PutStatement(child("x")));
		// The orphan appends to a node the server never saw. Its INVALID outcome stops the batch,
		// so d is committed but e is not.
		ChainedVersionData orphan = (ChainedVersionData) elsewhere.execute(new AppendStatement(child("x"), child("y")));
		assertEquals(Arrays.asList("COMMITTED", "INVALID", "NOT_EXECUTED"), outcomes(connection,
				commit(new AppendStatement(other, child("d")), otherFirst),
				new CommitMessageData(orphan, new RelativeVersionData(null, 0), Authorizations.DEFAULT),
				commit(new AppendStatement(other, child("e")), otherFirst)));
		assertEquals(Arrays.asList("http://h/d"),
				server.execute(nx.core.NetworkActions.children().of(Nodes.reference(other))));

		Loopback unsupported = new Loopback();
		// DirectConnection fails the whole batch through the callback rather than answering each
		// message.
		new DirectConnection(handler).send(Arrays.<RemoteMessage>asList(new DummyMessageData("x")), unsupported);
		assertTrue(unsupported.failure.getMessage().startsWith("Unsupported message type"));
	}

	private static AddressableValue<String> child(String name) {
		return Addressables.of(name).at("http://h/" + name);
	}

	@Test
	public void syncMessagesReachTheVersionedHandlerOfTheStandInServer() throws Exception {
		StandInServer standIn = StandInServer.start(0);
		RemoteConnection remote = Loopback.router(standIn.getUrl(), standIn.getUrl() + "/rpc");
		AddressableValue<String> node = Addressables.of("node").at(standIn.getUrl() + "/node");
		try {
			assertEquals(Arrays.asList("COMMITTED"), outcomes(remote, commit(new PutStatement(node), none(node))));
			assertEquals(Arrays.asList("COMMITTED"), outcomes(remote,
					commit(new AppendStatement(node, Addressables.of("a").at(standIn.getUrl() + "/a")), versions.get(0))));
			Loopback result = new Loopback();
			// One batch pulls versions since the first commit, resolves the node, then clears the
			// node to 1. The expected events are one fetched version with one tree, a node with
			// one child, and "undone 2".
			remote.send(Arrays.<RemoteMessage>asList(
					new PullVersionsMessageData(node, versions.get(0), Authorizations.DEFAULT),
					new ResolveMessageData(Nodes.reference(node), Authorizations.DEFAULT),
					new ClearVersionsMessageData(Authorizations.DEFAULT, Nodes.reference(node), 1)), result);

			Recorder recorder = new Recorder();
			for (RemoteResponse response : result.responses) {
				((AuthorizedRemoteResponse) response).apply(recorder);
			}
			assertEquals(Arrays.asList("fetched 1 with 1 trees", "node 1", "undone 2"), recorder.events);
		} finally {
			// Stopping in finally shuts the server down even when an assertion fails.
			standIn.stop();
		}
	}

}
