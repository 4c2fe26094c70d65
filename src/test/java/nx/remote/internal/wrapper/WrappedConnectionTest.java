/*
 * Exercises WrappedConnection without a network. The send function only stores each batch's
 * callback, so a test answers batches by hand through those callbacks. The response handler and
 * the listener both write to told, so the assertions see how per-request listener calls interleave
 * with per-batch success or failure reports.
 */
package nx.remote.internal.wrapper;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.ReferenceListener;
import de.mxro.async.callbacks.ListCallback;
import engine.connection.ConnectionSettings;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.ResponseHandler;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.ClearVersionsResponseData;
import nx.remote.messages.v01.CommitResponseData;
import nx.sync.Authorization;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

public class WrappedConnectionTest {

	/**
	 * One callback per batch handed to the send function, in send order; index 0 is the first
	 * batch.
	 */
	private final List<ListCallback<RemoteResponse>> sent = new ArrayList<ListCallback<RemoteResponse>>();

	private final List<String> told = new ArrayList<String>();

	/**
	 * The messages of each batch are dropped and only its callback is kept, so nothing is answered
	 * until a test calls that callback.
	 */
	private final WrappedConnection connection = new WrappedConnection((messages, callback) -> sent.add(callback),
			new ConnectionSettings(false, false), new ResponseHandler() {
				@Override
				public void onSuccess(Object value) {
					told.add("success " + value);
				}

				@Override
				public void onFailure(Object value, Throwable t) {
					told.add("failure " + value);
				}

				// A failure with an origin is recorded exactly like a plain failure.
				@Override
				public void onFailureWithOrigin(Object value, Throwable t, Throwable origin) {
					onFailure(value, t);
				}
			});

	private final Listener listener = new Listener();

	/**
	 * Only onIndex and onCommitted record anything; these tests ignore every other outcome.
	 */
	class Listener implements ChainedDataListener, ReferenceListener {

		@Override
		public void onIndex(int code) {
			told.add("index " + code);
		}

		@Override
		public void onCommitted(Reference<ChainedVersionData> key, int code, Reference<ChainedVersionData> version) {
			told.add("committed " + code);
		}

		@Override
		public void onValidationFailed(ChainedVersionData version, ValidationMessage message) {
		}

		@Override
		public void onRejected() {
		}

		@Override
		public void onSuccess() {
		}

		@Override
		public void onError(Throwable cause) {
		}

		@Override
		public void onFailure(Authorization reason, String message) {
		}
	}

	@Test
	public void aFailedBatchIsReportedAsFailureOnly() {
		connection.clearVersions(Nodes.reference("http://s/a"), 1, listener);
		// Failing the first batch records only the handler's failure line. As the expected list
		// shows, the listener gets neither an index nor an error.
		sent.get(0).onFailure(new Exception("down"));
		connection.clearVersions(Nodes.reference("http://s/b"), 2, listener);
		// Answering the second batch gives the listener the response's index (2) before the
		// handler reports success.
		sent.get(1).onSuccess(Arrays.asList(new ClearVersionsResponseData(2)));

		assertEquals(Arrays.asList("failure ClearVersions for [Nodes.reference(http://s/a)].", "index 2",
				"success ClearVersions for [Nodes.reference(http://s/b)]."), told);
	}

	@Test
	public void aWriteWaitsForTheBlockingCommitOnItsNode() {
		ChainedVersionData version = new InitialVersionData(Nodes.reference("http://s/a"));
		connection.commit(version, new RelativeVersionData(null, 0), listener);
		connection.clearVersions(Nodes.reference("http://s/a"), 1, listener);
		// The clear on the same node is held back while the commit is unanswered, so only one
		// batch has gone out.
		assertEquals(1, sent.size());

		sent.get(0).onSuccess(Arrays.asList(CommitResponseData.committed(null, 1, null)));
		// Answering the commit releases the held clear as the second batch.
		assertEquals(2, sent.size());
		sent.get(1).onSuccess(Arrays.asList(new ClearVersionsResponseData(1)));
		assertEquals(Arrays.asList("committed 1", "index 1"), told.subList(0, 2));
	}

	@Test
	public void aWriteDeferredTwiceIsSentAfterBothCommits() {
		ChainedVersionData version = new InitialVersionData(Nodes.reference("http://s/a"));
		connection.commit(version, new RelativeVersionData(null, 0), listener);
		// Two commits on one node; sent.get(1) must already exist when the first commit is
		// answered below.
		connection.commit(version, new RelativeVersionData(null, 1), listener);
		connection.clearVersions(Nodes.reference("http://s/a"), 1, listener);

		sent.get(0).onSuccess(Arrays.asList(CommitResponseData.committed(null, 1, null)));
		sent.get(1).onSuccess(Arrays.asList(CommitResponseData.committed(null, 2, null)));
		// Three batches in all: one for each commit and one for the clear.
		assertEquals(3, sent.size());
	}

}
