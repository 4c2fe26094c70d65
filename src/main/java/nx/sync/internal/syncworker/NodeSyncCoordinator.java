/*
 * Wraps one SyncWorker, created in the constructor and shared through getWorker, and forwards two
 * kinds of work to it. A node to synchronize is packaged with its listener as a
 * SynchronizeNodeRequest and handed to the worker's pull handling. A received version must be a
 * ChainedVersion before it is passed to the worker's synchronizeNode with its callback.
 */
package nx.sync.internal.syncworker;

import app.sync.access.AccessListener;
import app.sync.callbacks.SyncHandler;
import app.sync.store.VersionStore;
import nx.core.domain.NetworkResult;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SyncListener;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.ChainedVersion;

/**
 * Entry point that owns a single SyncWorker built from the handler, options and version
 * store passed to the constructor.
 */
public class NodeSyncCoordinator  {

	private final SyncWorker worker;

	public SyncWorker getWorker() {
		return worker;
	}

	public void synchronizeNode(final Reference<?> node,
			final SyncListener listener) {
		requestSynchronization(node, listener);
	}

	private final void requestSynchronization(final Reference<?> node,
			final SyncListener listener) {

		worker.handlePullRequest(new SynchronizeNodeRequest(node, listener));
	}

	
	public void processVersion(final NetworkResult<?> version,
			final SyncCallback callback) {
		
		// Any other NetworkResult raises IllegalArgumentException naming its class; a null version
		// also fails here, because the message calls getClass on it.
		if (!(version instanceof ChainedVersion)) {
			throw new IllegalArgumentException(
					"Can process only ChainedVersions and not ["
							+ version.getClass() + "].");
		}

		worker.synchronizeNode(version,  callback);

	}

	public NodeSyncCoordinator(final SyncHandler handler,
			final AccessListener options,
			final VersionStore versionStore) {
		super();

		this.worker = new SyncWorker(versionStore, handler,
				options);

	}

}
