package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.sync.SyncNetwork;

/**
 * Synchronizes a node into a sync network: into(network).then(listener).
 */
public class Synchronizer<GPType> {

	private final Reference<GPType> source;

	public Synchronizer(final Reference<GPType> source) {
		this.source = source;
	}

	/**
	 * Each call gives a new target; nothing runs until then().
	 */
	public Target into(final SyncNetwork network) {
		return new Target(network);
	}

	/**
	 * The network the node is synchronized into.
	 */
	public class Target {

		private final SyncNetwork network;

		Target(final SyncNetwork network) {
			this.network = network;
		}

		/**
		 * Starts the synchronization; its outcome goes to the listener.
		 */
		public void then(final SyncListener listener) {
			// Each call starts a separate synchronization of the same source.
			network.synchronize(source, listener);
		}

	}

}
