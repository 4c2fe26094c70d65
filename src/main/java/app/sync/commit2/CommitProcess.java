/*
 * Listens to one request's commit on the network node and turns each kind of outcome into the
 * matching response, which it hands to the worker through handleCommitResponse. A received version
 * becomes a SuccessResponse, a synced version an ApplyResponse, an applied version a PullResponse,
 * a node failure a SyncErrorResponse, a validation failure a ValidationResponse, and an exception
 * a FailureResponse. The process holds only its request and factory, so each callback builds a
 * fresh response.
 */
package app.sync.commit2;

import app.sync.commit.operations.ApplyResponse;
import app.sync.commit.operations.CommitRequest;
import app.sync.commit.operations.FailureResponse;
import app.sync.commit.operations.PullResponse;
import app.sync.commit.operations.SuccessResponse;
import app.sync.commit.operations.SyncErrorResponse;
import app.sync.commit.operations.ValidationResponse;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.Authorization;
import nx.sync.internal.syncworker.SyncWorkerListener;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

class CommitProcess implements SyncWorkerListener {

	private final CommitRequest request;
	private final ProcessFactory factory;

	public CommitProcess(ProcessFactory factory, CommitRequest request) {
		super();
		this.factory = factory;
		this.request = request;
	}

	@Override
	public void onVersionReceived(
			final ChainedVersionData entryVersion,
			final Reference<ChainedVersionData> committedVersion,
			final int versionNumber,
			Reference<ChainedVersionData> previousVersion) {

		// The parameters are passed through in the order the SuccessResponse constructor expects:
		// committed version, then version number, then previous version.
		factory.worker.handleCommitResponse(new SuccessResponse(this.request,
				entryVersion, committedVersion, versionNumber, previousVersion));
	}

	@Override
	public void onVersionSynced(final ChainedVersion entryVersion) {

		// The synced version passed in is not used; the response later publishes the request's own
		// data.
		factory.worker.handleCommitResponse(new ApplyResponse(this.request));
	}

	@Override
	public void onVersionApplied(final ChainedVersion entryVersion) {

		// The response pulls the committed node first and publishes the request's data once the
		// pull completes.
		factory.worker.handleCommitResponse(new PullResponse(this.request));
	}

	@Override
	public void onFailure(final Throwable t) {
		factory.worker.handleCommitResponse(new FailureResponse(this.request,
				t));
	}

	@Override
	public void onNodeFailed(final Authorization reference, final String message) {

		factory.worker.handleCommitResponse(new SyncErrorResponse(this.request,
				reference, message));
	}

	@Override
	public void onValidationFailed(final ChainedVersionData remoteCandidate,
			final ValidationMessage message) {

		// Only error-level messages are expected here; with assertions off, any message is passed
		// on.
		assert ValidationMessages.isError(message);

		factory.worker.handleCommitResponse(new ValidationResponse(
				this.request, remoteCandidate, message));
	}
}
