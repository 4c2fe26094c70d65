/*
 * Applies a version the remote side accepted. It builds the committed version from the entry's
 * statement and second value together with the server-assigned number, the previous version and
 * the uri. It then stores that version in the release state under the entry's node and loads it
 * into the revert state over the network. Last, it reports success to the request's callback and
 * then to the coordinator.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import nx.core.nodes.v01.Reference;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.v01.ChainedVersionData;
import sync.cache.NodeLoader;

public class SuccessResponse extends CommitResponse {

	/**
	 * The entry version reported back; it supplies the node, statement and second value for the
	 * committed version, and the callback receives it.
	 */
	private final ChainedVersionData data;
	private final Reference<ChainedVersionData> reference;
	private final int versionNumber;
	private final Reference<ChainedVersionData> previousVersion;

	@Override
	public void execute(final SyncWorker worker,
			final CompletionCallback callback) {

		// The constructor arguments go in as version number, then previous version, then the uri of
		// the committed version, which is a different order from this class's own constructor.
		final ChainedVersionData committedVersion = new ChainedVersionData(
				this.data.getStatement(), this.data.getSecond(), versionNumber,
				this.previousVersion, this.reference.getUri());

		worker.getReleaseState().setVersion(this.data.getNode(),
				committedVersion);

		NodeLoader.loadNode(committedVersion, worker.getRevertState(),
				worker.getNetworkHolder().getNetwork());

		// The callback runs after the release state is updated, so it already sees the committed
		// version there.
		CommitUtils.getRequestGrammar(this).onSuccess(this.data,
				this.reference);
		
		callback.onSuccess();
	}

	public SuccessResponse(CommitRequest request, ChainedVersionData entryVersion,
			Reference<ChainedVersionData> committedVersion, int versionNumber,
			Reference<ChainedVersionData> previousVersion) {
		super(request);
		this.data = entryVersion;
		this.reference = committedVersion;
		this.versionNumber = versionNumber;
		this.previousVersion = previousVersion;
	}

	@Override
	public String toString() {
		return "Successfully Committed(Node: " + this.data.getNode()
				+ " , Statement: " + this.data.getStatement() + ")";
	}

}
