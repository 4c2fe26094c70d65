package nx.sync.internal.syncworker;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.Authorization;
import nx.sync.grammars.SyncCallback;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Broadcasts commit events for a node, then forwards the outcome to the caller's callback.
 */
class RevertCallback extends SyncCallback {

	final SyncWorker owner;

	private final Reference node;

	private final SyncCallback delegate;

	RevertCallback(SyncWorker worker,
			Reference node,
			SyncCallback delegate) {
		this.owner = worker;
		this.node = node;
		this.delegate = delegate;

	}

	@Override
	public void onSuccess(
			ChainedVersionData version,
			Reference<ChainedVersionData> committedReference) {

		owner.hub.getEventBroadcaster()
				.commitSuccess(node);

		delegate.onSuccess(version,
				committedReference);
	}

	@Override
	public void onFailure(Throwable err) {

		owner.hub.getEventBroadcaster()
				.commitFailure(node);

		delegate.onFailure(err);

	}

	@Override
	public void onUnauthorized(
			Authorization authorization,
			String message) {

		// Unauthorized commits count as failures for listeners.
		owner.hub.getEventBroadcaster()
				.commitFailure(node);
		delegate.onUnauthorized(authorization,
				message);

	}

	@Override
	public void onInvalid(ChainedVersionData rejected,
			ValidationMessage message) {

		// Uses the rejected data's node rather than the stored one.
		owner.hub.getEventBroadcaster()
				.commitFailure(
						Nodes.reference(rejected.getNode()));

		this.delegate.onInvalid(rejected, message);

	}

}
