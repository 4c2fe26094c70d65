package nx.sync;

import java.util.ArrayList;
import java.util.List;

import engine.util.Preconditions;
import engine.util.TaskRunner;
import nx.core.Network;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.statements.CompositeStatement;
import nx.core.statements.IsModifiying;
import nx.persistence.ModifyingStatement;
import nx.persistence.StatementPreparation;

/**
 * Decorates a network so that modifying statements, after running on the inner network, are also
 * pushed to each registered sync network.
 */
public class SynchronizingNetwork implements Network {

	private final Network inner;

	private final List<SyncNetwork> syncNetworks;

	private final TaskRunner taskRunner;

	@Override
	public <GPResult, GPNetwork extends Network> GPResult execute(
			final AbstractNetworkStatement<GPResult, GPNetwork> statement) {
		// Preparation may replace the statement; the replaced one is executed and also used for
		// the modifying check below.
		AbstractNetworkStatement processedStatement = statement;

		if (StatementPreparation.needsPreparation(statement)) {
			if (statement instanceof IsModifiying) {
				processedStatement = StatementPreparation.prepareModifying(
						processedStatement, this);
			} else if (statement instanceof CompositeStatement) {
				processedStatement = StatementPreparation.prepareComposite(
						processedStatement, this);
			}
		}

		// Execution requires a non-null statement, even after preparation.
		Preconditions.check(processedStatement != null);

		// The inner result is returned unchanged; sync tasks are only submitted, not awaited.
		final GPResult result = (GPResult) inner.execute(processedStatement);

		// modifying statements are handed to every registered sync network
		if (processedStatement instanceof ModifyingStatement) {
			for (final SyncNetwork syncNetwork : syncNetworks) {
				// One task per sync network, so each one receives the statement independently.
				this.taskRunner.submit(new SyncStatementTask(this, processedStatement, syncNetwork));
			}

		}

		return result;
	}

	public SynchronizingNetwork(Network inner, TaskRunner taskRunner) {
		super();
		this.inner = inner;
		// Starts empty, so until a sync network is added, execute only forwards to inner.
		this.syncNetworks = new ArrayList<SyncNetwork>();
		this.taskRunner = taskRunner;
	}

}
