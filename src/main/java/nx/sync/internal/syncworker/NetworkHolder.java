/*
 * Pairs the worker's version store with the NodeSyncer that SyncWorker creates for it; both are
 * fixed at construction.
 */
package nx.sync.internal.syncworker;

import sync.cache.NodeSyncer;
import app.sync.store.VersionStore;

public class NetworkHolder {

	private final VersionStore network;

	private final NodeSyncer node;

	public NetworkHolder(final VersionStore network, final NodeSyncer node) {
		super();
		this.network = network;
		this.node = node;
	}

	public NodeSyncer getNode() {
		return node;
	}

	public VersionStore getNetwork() {
		return network;
	}
}
