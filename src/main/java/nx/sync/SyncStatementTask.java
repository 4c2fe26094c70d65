/*
 * SynchronizingNetwork queues this task once per sync network after a modifying statement has
 * executed. It builds a synchronizer for the statement's hook node, points it at that network and
 * attaches a SyncResultListener.
 */
package nx.sync;

import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.persistence.ModifyingStatement;

class SyncStatementTask implements Runnable {

	final SynchronizingNetwork owner;
	@SuppressWarnings("rawtypes")
	private final AbstractNetworkStatement statement;
	private final SyncNetwork network;

	@SuppressWarnings("rawtypes")
	SyncStatementTask(SynchronizingNetwork owner,
			AbstractNetworkStatement statement, SyncNetwork network) {
		super();
		this.owner = owner;
		this.statement = statement;
		this.network = network;
	}

	@Override
	public void run() {
		// The cast needs a ModifyingStatement, and SynchronizingNetwork queues this task only
		// after an instanceof check for that type.
		Synchronizers
				.newSynchronizer(
						Nodes.reference(((ModifyingStatement) statement).getHook()))
				.into(network)
				.then(new SyncResultListener(this));

	}

}
