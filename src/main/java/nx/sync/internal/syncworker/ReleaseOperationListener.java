package nx.sync.internal.syncworker;

import java.util.Arrays;

import sync.cache.SendCallback;

/**
 * Runs when a release is sent and delays the caller's completion until commit work has drained.
 */
class ReleaseOperationListener implements
		SendCallback {

	final SyncWorker owner;
	private final SendCallback callback;

	ReleaseOperationListener(SyncWorker owner,
			SendCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onComplete() {
		if (this.owner.selector.hasPendingWork()) {
			// Rechecks after any commit-related operation, since each one can clear the remaining
			// work.
			this.owner.hub
					.addListener(Arrays
							.asList(Operations.PROCESS_COMMIT_RESPONSES,
									Operations.REVERT_COMMITS_PERMANENTLY,
									Operations.REVERT_COMMITS,
									Operations.APPLY_COMMITS,
									Operations.SCHEDULE_COMMITS),
							new ProcessOperationListener(this, callback));

			return;
		} else if (this.owner.commitSubprocess.getProcessState().hasUnsentRequests()) {
			// Commits queued again while the release was sent go with a release of their own.
			this.owner.processAll(callback);
		} else {
			callback.onComplete();
		}
	}
}
