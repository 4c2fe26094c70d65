/*
 * Access callback that ignores both errors and completion; it only holds its owning syncer.
 */
package sync.cache;

import app.sync.access.AccessCallback;

class NoOpSyncListener implements AccessCallback {
	final NodeSyncer owner;

	NoOpSyncListener(final NodeSyncer owner) {
		this.owner = owner;
	}

	@Override
	public void onError(final Throwable thr) {
	}

	@Override
	public void onDone() {
	}

}
