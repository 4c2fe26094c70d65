package syncengine.pull;

import nx.sync.internal.syncworker.SyncWorker;
import nx.sync.internal.syncworker.pull.operations.AbstractPullOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperationBatch;

/**
 * One pull subprocess of a sync worker: its requests, the pulls in flight, the answers to process
 * and the listeners that receive the answers.
 */
public class PullContext {

	private final SyncWorker syncWorker;

	private final PullState state;

	private final PullWorker worker;

	private final PullListeners listeners;

	public SyncWorker getSyncWorker() {
		return syncWorker;
	}

	public PullWorker getWorker() {
		return worker;
	}

	/**
	 * getRequestQueue and getPullState return the same PullState. Likewise, getListenerFactory and
	 * getHandler return the same PullListeners.
	 */
	public PullState getRequestQueue() {
		return state;
	}

	public PullState getPullState() {
		return state;
	}

	public PullListeners getListenerFactory() {
		return listeners;
	}

	public PullListeners getHandler() {
		return listeners;
	}

	/**
	 * Queues the answer to a pull and lets the worker go on, as every answer from the handler
	 * does.
	 */
	final void receive(final PullOperationBatch<?> batch, final AbstractPullOperation<?> response) {
		// The answer is queued before the worker is woken, so processNext can already see it.
		state.answer(batch, response);
		syncWorker.processNext();
	}

	public PullContext(final SyncWorker syncWorker) {
		super();
		this.syncWorker = syncWorker;
		// The state is built before the worker and the listeners, which are both handed this
		// context.
		this.state = new PullState();
		this.worker = new PullWorker(this);
		this.listeners = new PullListeners(this);
	}

}
