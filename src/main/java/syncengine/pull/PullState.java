package syncengine.pull;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.AbstractPullOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperationBatch;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

/**
 * The requests waiting to be sent, the pulls being sent or waiting for their answer, and the
 * answers waiting to be processed. A pull holds the worker until it is sent and answered.
 */
public class PullState {

	private final List<SynchronizeNodeRequest> requests = new LinkedList<SynchronizeNodeRequest>();

	private final List<PullOperationBatch<?>> sending = new LinkedList<PullOperationBatch<?>>();

	private final List<PullOperationBatch<?>> awaiting = new LinkedList<PullOperationBatch<?>>();

	private final List<AbstractPullOperation<?>> responses = new LinkedList<AbstractPullOperation<?>>();

	public void schedule(final SynchronizeNodeRequest request) {
		requests.add(request);
	}

	public boolean isPullPending() {
		// A pull is pending from send until both sent and answer have run for it.
		return !sending.isEmpty() || !awaiting.isEmpty();
	}

	public boolean hasPullResponses() {
		return !responses.isEmpty();
	}

	public boolean hasPullRequests() {
		return !requests.isEmpty();
	}

	final List<SynchronizeNodeRequest> takeRequests() {
		// Copied before clearing, so requests scheduled while the copy is worked on wait for the
		// next round.
		final List<SynchronizeNodeRequest> taken = new ArrayList<SynchronizeNodeRequest>(requests);
		requests.clear();
		return taken;
	}

	final List<AbstractPullOperation<?>> takeResponses() {
		// Same as takeRequests: answers that arrive while these run wait for the next call.
		final List<AbstractPullOperation<?>> taken = new ArrayList<AbstractPullOperation<?>>(responses);
		responses.clear();
		return taken;
	}

	final void send(final PullOperationBatch<?> batch) {
		sending.add(batch);
		// The batch joins both lists. Then sent and answer each remove it from one list, in either
		// order.
		awaiting.add(batch);
	}

	final void sent(final PullOperationBatch<?> batch) {
		// Removes the first equal entry; an absent batch leaves the list as it is.
		sending.remove(batch);
	}

	final void answer(final PullOperationBatch<?> batch, final AbstractPullOperation<?> response) {
		awaiting.remove(batch);
		responses.add(response);
	}

	/**
	 * Drops the answers of the batch not processed yet.
	 */
	final void drop(final PullOperationBatch<?> batch) {
		// Matches by identity, not equals.
		responses.removeIf(response -> response.getBatch() == batch);
	}

}
