/*
 * A version store that can also commit network statements with a SyncCallback, synchronize a
 * referenced node through a SyncListener, and expose its internal sync state. The Synchronizers
 * factories return VersionedNetworkAdapter instances as this type.
 */
package nx.sync;

import app.sync.store.VersionStore;
import nx.core.Network;
import nx.core.domain.NetworkResult;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncCallback;
import nx.sync.grammars.SyncListener;

public interface SyncNetwork extends VersionStore {

	public <GPResult extends NetworkResult<?>, GPNetwork extends Network> void commit(
			AbstractNetworkStatement<GPResult, GPNetwork> statement,
			SyncCallback callback);

	/**
	 * Outcomes arrive through the listener's methods rather than as a return value.
	 */
	public void synchronize(Reference<?> node, SyncListener listener);

	/**
	 * Internal synchronization state of the network.
	 */
	SyncState getSyncState();

}
