/*
 * Completes a commit that needs no further network step by queueing the request's data as a local
 * entry and publishing that data against the entry at once.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.VersionEntry;
import nx.sync.internal.syncworker.SyncWorker;

public class ApplyResponse extends CommitResponse {

	@Override
	public void execute(SyncWorker worker, CompletionCallback callback) {

		// Schedule for commit:
		final VersionEntry entryNodeLocal = CommitUtils.publishRequest(this.getRequest(),
				worker);

		CommitUtils.publishResult(this.getData(), entryNodeLocal, worker);
		
		callback.onSuccess();
	}

	public ApplyResponse(CommitRequest request) {
		super(request);
	}

}
