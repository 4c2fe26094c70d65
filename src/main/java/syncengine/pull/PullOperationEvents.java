package syncengine.pull;

import java.util.ArrayList;
import java.util.List;

import nx.persistence.ModifyingStatement;
import nx.sync.grammars.SyncListener;
import nx.sync.internal.syncworker.pull.operations.AbstractPullOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperationBatch;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * What pull operations report: results to the listeners of their requests, their end to the pull
 * state, and changes to the worker's event broadcaster.
 */
public class PullOperationEvents {

	/**
	 * The listener of the request the batch was made for.
	 */
	public static SyncListener batchListener(final AbstractPullOperation<?> operation) {
		// The first operation started the batch, so its request's callback is the batch's
		// listener. An empty batch throws IndexOutOfBoundsException.
		return operation.getBatch().getOperations().get(0).getBatch().getCallback();
	}

	/**
	 * The listeners of the requests for the same node that joined the batch later.
	 */
	public static SyncListener operationListener(final AbstractPullOperation<?> operation) {
		final List<? extends PullOperation> operations = operation.getBatch().getOperations();
		final List<SyncListener> listeners = new ArrayList<SyncListener>(operations.size());
		// Skips the first operation, whose listener batchListener gives. For a batch of one, the
		// result calls nobody. An empty batch throws IndexOutOfBoundsException.
		for (final PullOperation joined : operations.subList(1, operations.size())) {
			listeners.add(joined.getBatch().getCallback());
		}
		return new BatchListener(listeners);
	}

	/**
	 * The batch no longer holds the worker.
	 */
	public static void completeOperation(final PullOperationBatch<?> batch, final PullContext context) {
		// Only removes the batch from sending; it stays awaiting until its answer arrives.
		context.getPullState().sent(batch);
	}

	public static void completeOperation(final AbstractPullOperation<?> operation, final PullContext context) {
		completeOperation(operation.getBatch(), context);
	}

	/**
	 * Answers of the batch that are not processed yet are dropped.
	 */
	public static void abortOperation(final AbstractPullOperation<?> operation, final PullContext context) {
		// The batch stays in sending and awaiting; only its queued answers are removed.
		context.getPullState().drop(operation.getBatch());
	}

	public static void publishVersion(final ChainedVersionData version, final PullContext context) {
		// Changes go out through the hub's broadcaster, not to the request listeners.
		context.getSyncWorker().getHub().getEventBroadcaster().onVersion(version);
	}

	public static void publishStatements(final List<ModifyingStatement> statements, final PullContext context) {
		context.getSyncWorker().getHub().getEventBroadcaster().onStatements(statements);
	}

}
