/*
 * Turns each outcome of a version fetch for a batch into a pull operation and gives it to the
 * context, which queues it and lets the sync worker go on. Fetched versions and nodes become an
 * operation that applies them, while errors and authorization failures keep their details.
 */
package syncengine.pull;

import java.util.List;

import nx.core.utils.lighttree.TreeNode;
import nx.sync.Authorization;
import nx.sync.internal.syncworker.pull.operations.ApplyNewVersionsOperation;
import nx.sync.internal.syncworker.pull.operations.FailedNodeOperation;
import nx.sync.internal.syncworker.pull.operations.FailedPullOperation;
import nx.sync.internal.syncworker.pull.operations.RequestNewVersionBatch;
import nx.sync.internal.syncworker.pull.operations.RequestNewVersionOperation;
import nx.sync.internal.syncworker.pull.operations.UnchangedNodeOperation;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import sync.cache.FetchListener;

/**
 * Receives the versions fetched for a batch.
 */
class VersionsListener implements FetchListener {

	final PullContext context;

	private final RequestNewVersionBatch batch;

	VersionsListener(final PullContext context, final RequestNewVersionBatch batch) {
		this.context = context;
		this.batch = batch;
	}

	@Override
	public void onSuccess(final List<ChainedVersionData> versions, final List<TreeNode<VersionedNode>> nodes) {
		// Both lists are passed on as received, without copying.
		context.receive(batch, new ApplyNewVersionsOperation(batch, versions, nodes));
	}

	@Override
	public void onEmpty() {
		// An empty fetch and a stale one are both reported as an unchanged node, so the later pull
		// steps cannot tell the two apart.
		context.receive(batch, new UnchangedNodeOperation(batch));
	}

	@Override
	public void onStale() {
		context.receive(batch, new UnchangedNodeOperation(batch));
	}

	@Override
	public void onError(final Throwable error) {
		context.receive(batch, new FailedPullOperation<RequestNewVersionOperation>(batch, error));
	}

	@Override
	public void onFailure(final Authorization reason, final String message) {
		context.receive(batch, new FailedNodeOperation<RequestNewVersionOperation>(batch, reason, message));
	}

}
