/*
 * Network decorator that runs each statement on an inner network and then hands modifying
 * statements to the registered sync networks. A statement that needs preparation and implements
 * IsModifying is prepared first, with this network as context. After the inner network executes
 * it, a ModifyingStatement yields one SyncStatementTask per sync network, each given to the task
 * runner. The inner network's result is returned as is.
 */
package nx.sync;

import java.util.ArrayList;
import java.util.List;

import ad.concurrent.TaskExecutor;
import ad.util.Preconditions;
import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.IsModifying;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementPreparation;

public class SynchronizingNetwork implements Network {

	private final Network inner;

	private final List<SyncNetwork> syncNetworks;

	private final TaskExecutor taskRunner;

	@Override
	public <GPResult, GPNetwork extends Network> GPResult execute(
			final AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		AbstractNetworkStatement processedStatement = statement;

		// A statement that needs preparation but is not IsModifying passes through unprepared.
		if (StatementPreparation.needsPreparation(statement)) {
			if (statement instanceof IsModifying) {
				processedStatement = StatementPreparation.prepareModifying(
						processedStatement, this);
			}
		}

		// Checks that prepareModifying did not yield null before anything reaches the inner
		// network.
		Preconditions.check(processedStatement != null);

		// Sync tasks are queued only after this returns, so a statement whose execution throws
		// schedules none.
		final GPResult result = (GPResult) inner.execute(processedStatement);

		// modifying statements are handed to every registered sync network
		if (processedStatement instanceof ModifyingStatement) {
			for (final SyncNetwork syncNetwork : syncNetworks) {
				// Whether each task runs now or later, and on which thread, is up to the
				// TaskExecutor.
				this.taskRunner.execute(new SyncStatementTask(this, processedStatement, syncNetwork));
			}

		}

		return result;
	}

	/**
	 * Registers a sync network that synchronizes the node of each change made here.
	 */
	public void addSyncNetwork(final SyncNetwork network) {
		// Affects only statements executed after this call.
		syncNetworks.add(network);
	}

	public SynchronizingNetwork(Network inner, TaskExecutor taskRunner) {
		super();
		this.inner = inner;
		this.syncNetworks = new ArrayList<SyncNetwork>();
		this.taskRunner = taskRunner;
	}

}
