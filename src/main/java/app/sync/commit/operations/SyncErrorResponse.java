/*
 * Handles a node failure reported with an authorization and a message: the local version is queued
 * to be undone, and the handler then passes both on to the request's callback.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import nx.sync.Authorization;
import nx.sync.internal.syncworker.SyncWorker;

public final class SyncErrorResponse extends CommitResponse {

	final Authorization source;
	final String message;

	public SyncErrorResponse(CommitRequest request, Authorization reference,
			String message) {
		super(request);
		this.source = reference;
		this.message = message;
	}

	@Override
	public void execute(SyncWorker worker, CompletionCallback callback) {
		CommitUtils.publishRevertible( this.getRequest(), worker,
				new SyncErrorRevertHandler(this));

		// the outcome is reported to the request's grammar by the handler
		callback.onSuccess();
	}

}
