/*
 * Handles a commit that failed with an exception: the local version is queued to be undone, and
 * the handler then reports the stored cause to the request's callback.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import nx.sync.internal.syncworker.SyncWorker;

public final class FailureResponse extends CommitResponse {

	final Throwable cause;

	@Override
	public void execute(SyncWorker worker, CompletionCallback callback) {

		CommitUtils.publishRevertible(this.getRequest(), worker,
				new FailureRevertHandler(this));

		// the outcome is reported to the request's grammar by the handler
		callback.onSuccess();
	}

	public FailureResponse(CommitRequest request, Throwable t) {
		super(request);
		this.cause = t;
	}

	@Override
	public String toString() {
		return "FailureResponse [exception=" + cause + "]";
	}

}
