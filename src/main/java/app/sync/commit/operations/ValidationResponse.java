/*
 * Handles a commit the remote side rejected as invalid: the local version is queued to be undone,
 * and the handler then reports the rejected candidate and the validation message.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;

public final class ValidationResponse extends CommitResponse {

	/**
	 * The remote candidate from the validation failure; the callback receives this value, not the
	 * request's data.
	 */
	final ChainedVersionData data;

	final ValidationMessage message;

	public ValidationResponse(CommitRequest request,
			ChainedVersionData entryVersion, ValidationMessage message) {
		super(request);
		this.data = entryVersion;
		this.message = message;
	}

	@Override
	public final void execute(final SyncWorker worker,
			final CompletionCallback callback) {

		CommitUtils.publishRevertible(this.getRequest(), worker,
				new ValidationRevertHandler(this));

		// the outcome is reported to the request's grammar by the handler
		callback.onSuccess();

	}

	@Override
	public String toString() {
		return "CommitResponse.impossible(" + message + " to apply " + data
				+ ")";
	}

}
