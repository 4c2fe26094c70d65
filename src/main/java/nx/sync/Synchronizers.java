/*
 * Static factories for synchronizers, sync networks and sync handlers. createDefaultNetwork and
 * createSynchronizer both build a VersionedNetworkAdapter. The first uses a fresh
 * VersionReferences store and a null access listener, and the second uses the caller's store and
 * listener. createTreeNetwork delegates to createNetwork with an AddressableTreeSyncer, which
 * yields a VersionedSyncHandler.
 */
package nx.sync;

import ad.concurrent.TaskExecutor;
import app.sync.access.AccessListener;
import app.sync.callbacks.SyncHandler;
import app.sync.versions.VersionedNetworkAdapter;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.sync.tree.AddressableTreeSyncer;
import app.sync.commit.VersionedSyncHandler;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.Synchronizer;

public class Synchronizers {

	public static <P> Synchronizer<P> newSynchronizer(Reference<P> source) {

		return new Synchronizer<P>(source);

	}

	public static SyncNetwork createDefaultNetwork(final SyncHandler handler) {

		final VersionStore versionStore = VersionReferences.create();

		// Passes null in the position where createSynchronizer passes the caller's access
		// listener.
		return new VersionedNetworkAdapter(versionStore, handler, null);

	}

	// the task runner is accepted but not used here
	public static SyncNetwork createSynchronizer(
			final VersionStore versionStore, final SyncHandler handler, final AccessListener options, final TaskExecutor taskRunner) {

		return new VersionedNetworkAdapter(versionStore, handler, options);

	}

	// sync handler for the store which uses the given resolver for node trees
	public static SyncHandler createNetwork(
			final VersionStore versionStore, final TreeResolver resolver) {

		return new VersionedSyncHandler(versionStore,
				resolver);

	}

	public static SyncHandler createTreeNetwork(
			final VersionStore versionStore) {

		// A new AddressableTreeSyncer instance is created on each call.
		return createNetwork(versionStore, new AddressableTreeSyncer());

	}

}
