package nx.sync.internal.syncworker;

import sync.cache.SendCallback;

/**
 * Waits until no commit or revert work is pending, then reruns processAll for the original caller.
 */
class ProcessOperationListener implements OperationListener {

	final ReleaseOperationListener owner;
	private final SendCallback callback;

	ProcessOperationListener(ReleaseOperationListener owner,
			final SendCallback callback) {
		super();
		this.owner = owner;
		this.callback = callback;

	}

	@Override
	public void onOperation() {

		if (!this.owner.owner.selector.hasPendingWork()) {
			this.owner.owner.hub
					.removeListener(this);
			this.owner.owner.processAll(callback);
		}

	}

};
