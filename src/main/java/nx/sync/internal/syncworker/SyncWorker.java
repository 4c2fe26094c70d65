/*
 * Drives synchronization of one version store: it collects local commits, sends commits and pulls,
 * processes their responses, and reverts or re-applies commits. Entry points add work to the
 * commit queue or to a subprocess state and then mostly call processNext. processNext asks the
 * OperationSelector for one step, runs it, notifies hub listeners and calls itself again until
 * WAIT, NOTHING or an asynchronous commit-response step. processAll flushes held commits through
 * the release queue. The hub, selector and subprocesses reach back into this worker through its
 * getters.
 */
package nx.sync.internal.syncworker;

import java.util.ArrayList;
import java.util.List;

import sync.cache.NodeSyncer;
import sync.cache.NodeVersionCache;
import sync.cache.NotificationQueue;
import sync.cache.QueuedItem;
import sync.cache.SendCallback;
import sync.cache.SharedNodeCache;
import app.sync.commit2.CommitContext;
import app.sync.callbacks.SyncHandler;
import app.sync.commit.operations.CommitRequest;
import app.sync.commit.operations.CommitResponse;
import app.sync.access.AccessListener;
import syncengine.pull.PullContext;
import app.sync.commit3.SyncContext;
import app.sync.statement.StatementDecorator;
import app.sync.store.VersionStore;
import nx.core.Nodes;
import nx.core.domain.NetworkResult;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.SyncStateListener;
import nx.sync.grammars.SyncCallback;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;
import nx.versions.nodes.v01.ChainedVersionData;

public final class SyncWorker {

	private final NetworkHolder networkHolder;

	private final NodeVersionCache releaseState;

	private final SharedNodeCache revertState;

	/**
	 * Local commit requests wait here until a SCHEDULE_COMMITS step, which the selector picks only
	 * when nothing else is due.
	 */
	private final CommitQueue operationQueue;

	/**
	 * Package-visible so ReleaseOperationListener can check for unsent requests.
	 */
	final CommitContext commitSubprocess;

	private final PullContext pullSubprocess;

	private final SyncContext commitQueueHolder;

	private final PullContext priorityPullSubprocess;

	/**
	 * Package-visible together with the selector, for the listener classes in this package.
	 */
	final OperationHub hub;

	final OperationSelector selector;

	private final RevertHandler revertHandler;

	/**
	 * Its sending flag is the hold switch set by setPaused, and its queued items are the releases
	 * created by processAll.
	 */
	private final NotificationQueue releaseCounter;

	private final List<SyncStateListener> stateListeners = new ArrayList<SyncStateListener>();

	public void setPaused(final boolean value) {
		// Passing true holds local commits until the network is flushed; the selector reads the
		// stored flag as hold.
		this.releaseCounter.setSending(value);
	}

	public SyncWorker(final VersionStore store, final SyncHandler handler, final AccessListener options) {

		super();

		// This cache and the one below are both built over the store passed in.
		this.releaseState = new NodeVersionCache(store);

		this.revertState = new SharedNodeCache(store);

		this.operationQueue = new CommitQueue();

		// The NodeSyncer receives this worker before construction has finished.
		this.networkHolder = new NetworkHolder(
				store,
				new NodeSyncer(handler, options, this));

		this.commitSubprocess = new CommitContext(this);
		this.pullSubprocess = new PullContext(this);
		this.commitQueueHolder = new SyncContext(this);
		this.priorityPullSubprocess = new PullContext(this);

		this.releaseCounter = new NotificationQueue();

		// Must stay after the subprocess, commit queue and release counter assignments, because
		// the OperationSelector constructor reads all of them through getters and would otherwise
		// store nulls.
		this.selector = new OperationSelector(this);

		this.hub = new OperationHub();

		this.revertHandler = new RevertHandler(this);
	}

	public final void processAll(final SendCallback callback) {

		// avoid postponing processing all if sending is not activated.
		if (!this.releaseCounter.getSending()) {
			callback.onComplete();
			return;
		}

		// Runs any step that is already due before the release is queued.
		processNext();

		// The ReleaseOperationListener carries the caller's callback and decides on completion
		// whether to finish, wait for remaining work, or flush again.
		this.releaseCounter.enqueue(new QueuedItem(new ReleaseOperationListener(
				this, callback)));

		// Lets the selector see the queued release and pick RELEASE_COMMITS, unless a pull or
		// commit is still in flight.
		processNext();
	}

	public final void processNext() {
		// One step per call. Every case except WAIT, NOTHING and PROCESS_COMMIT_RESPONSES ends by
		// calling processNext again, so recursion depth grows with the number of consecutive
		// steps.
		final Operations op = selector.nextOperation();

		switch (op) {
			case WAIT:
				return;

			case SCHEDULE_COMMITS:

				// All queued requests reach the commit state before listeners hear of the step, so
				// SEND_COMMITS can follow in the next pass.
				dispatchQueued();

				hub.notifyListeners(op);
				processNext();
				return;

			case RELEASE_COMMITS:

				// Each pass moves queued releases to sent, sends pending commits and acknowledges
				// the sent releases. It repeats while the selector still picks RELEASE_COMMITS.
				// Unlike the other steps, this one sends no hub notification.
				do {

					this.releaseCounter.moveToSent();

					commitSubprocess.getCommitter().commitPending();

					this.releaseCounter
							.acknowledgeSent();

				} while (this.selector.nextOperation() == Operations.RELEASE_COMMITS);

				processNext();

				return;

			case SEND_COMMITS:

				// Sends the commit state's pending requests; handleCommitResponse feeds their
				// responses back in.
				commitSubprocess.getCommitter().commitPending();
				hub.notifyListeners(op);

				processNext();
				return;

			case APPLY_COMMITS:

				commitQueueHolder.getProcessor().reapplyPending();

				hub.notifyListeners(op);

				processNext();
				return;

			case REVERT_COMMITS:

				commitQueueHolder.getProcessor().commitPending();

				hub.notifyListeners(op);

				processNext();
				return;

			case REVERT_COMMITS_PERMANENTLY:

				commitQueueHolder.getProcessor().revertPending();
				hub.notifyListeners(op);

				processNext();
				return;

			case PROCESS_COMMIT_RESPONSES:

				// Asynchronous: the loop stops here and resumes from
				// OperationDoneListener.onSuccess, which also sends this operation's notification.
				commitSubprocess.getCommitter().commitAll(
						new OperationDoneListener(
								this, op));

				return;

			case PROCESS_PRIORITY_PULL_RESPONSES:

				priorityPullSubprocess.getWorker().processResponses();

				hub.notifyListeners(op);

				processNext();
				return;

			case SEND_PRIORITY_PULL_REQUESTS:

				priorityPullSubprocess.getWorker().sendRequests();

				hub.notifyListeners(op);

				processNext();
				return;

			case PROCESS_PULL_RESPONSES:

				pullSubprocess.getWorker().processResponses();

				hub.notifyListeners(op);

				processNext();
				return;

			case SEND_PULL_REQUESTS:

				pullSubprocess.getWorker().sendRequests();

				hub.notifyListeners(op);

				processNext();
				return;

			case NOTHING:

				// On idle, pending tasks run. Sent releases are acknowledged where they are sent, also
				// when the handler answers while they are sent.
				this.hub.runPendingTasks();

				return;

			default:
				// Any operation without a case above ends here with an exception.
				throw new IllegalStateException("Unhandled operation: " + op);

		}

	}

	public final boolean hasOperation() {
		// Also true for WAIT, since only NOTHING counts as having no operation.
		return selector.nextOperation() != Operations.NOTHING;
	}

	private final void dispatchQueued() {
		// Moves requests in queue order.
		for (final CommitRequest request : this.operationQueue.drain()) {
			this.commitSubprocess.getCommitState().addRequest(request);
		}
	}

	public final void handlePullRequest(final SynchronizeNodeRequest request) {

		getPullSubprocess().getRequestQueue().schedule(request);

		processNext();
	}

	public final void handlePullResponse(
			final SynchronizeNodeRequest request) {

		// Schedules on the priority pull queue and, unlike handlePullRequest, does not call
		// processNext; the request waits for the next call that does.
		getPriorityPullSubprocess().getRequestQueue().schedule(request);
	}

	public final void synchronizeNode(final NetworkResult<?> data,
			final SyncCallback callback) {

		// The data must be a ChainedVersionData; any other NetworkResult fails this cast.
		final Reference<?> node = Nodes.reference(((ChainedVersionData) data)
				.getNode());

		// Wrapping the callback in a RevertCallback also broadcasts the commit outcome for this
		// node to the sync event listeners.
		getOperationQueue().enqueue(
				new CommitRequest((ChainedVersionData) data, new RevertCallback(this, node,
						callback)));

		// The request leaves the queue only when the selector reaches SCHEDULE_COMMITS, that is,
		// when no other step is due.
		processNext();
	}

	public final void handleCommitResponse(final CommitResponse result) {
		// Responses are buffered here; PROCESS_COMMIT_RESPONSES consumes them once nothing is in
		// flight.
		getCommitSubprocess().getCommitState().addResponse(result);
		processNext();
	}

	public final NodeVersionCache getReleaseState() {
		return this.releaseState;
	}

	public final SharedNodeCache getRevertState() {
		return revertState;
	}

	public final CommitContext getCommitSubprocess() {
		return commitSubprocess;
	}

	public final PullContext getPullSubprocess() {
		return pullSubprocess;
	}

	public final SyncContext getCommitQueueHolder() {
		return commitQueueHolder;
	}

	public final PullContext getPriorityPullSubprocess() {
		return priorityPullSubprocess;
	}

	public final NetworkHolder getNetworkHolder() {
		return networkHolder;
	}

	public final OperationHub getHub() {
		return hub;
	}

	public final RevertHandler getReverts() {
		return revertHandler;
	}

	/**
	 * The listeners of the synchronization state of the worker's network.
	 */
	public final List<SyncStateListener> stateListeners() {
		// Returns the live list, so callers add and remove listeners on it directly.
		return stateListeners;
	}

	public NotificationQueue getReleaseCounter() {
		return this.releaseCounter;
	}

	public final CommitQueue getOperationQueue() {
		return operationQueue;
	}

	public final RevertResult revertCommit(
			final ChainedVersionData revertable) {
		// With assertions enabled, the store's current version for the node must equal the one
		// being reverted; the message prints both versions.
		assert (getNetworkHolder()
				.getNetwork().get(revertable.getNode())
				.equals(revertable) == true) : "Only the last version for a node should be reverted.\n"
						+ "  Node: [" + revertable.getNode().getUri() + "]\n" +
						"  Version to be reverted: ["
								+ revertable + "]\n" +
						"  Last version in network: ["
								+ getNetworkHolder().getNetwork()
										.get(revertable.getNode())
								+ "]";

		// Apart from that assertion, this behaves exactly like revertCommitPermanently.
		return revertCommitPermanently(revertable);
	}

	public final RevertResult revertCommitPermanently(
			final ChainedVersionData revertable) {

		// The undo statement is revalidated against the current network; if validation fails,
		// recomputed data stays null.
		final AbstractNetworkStatement revertableStatement = StatementDecorator.decorate(revertable.getSecond());

		final VersionStore network = getNetworkHolder().getNetwork();

		// Validation runs on the undecorated statement, while execution below uses the decorated
		// one.
		final ValidationMessage validation = revertable.getSecond()
				.validate(network);

		NetworkResult<?> recomputedData = null;

		if (ValidationMessages.isError(validation)) {
			// nothing is recomputed when validation fails
		} else {
			// Runs before the revert below, so it sees the store's state as it is before the
			// revert.
			recomputedData = (NetworkResult<?>) network.execute(revertableStatement);

		}

		// When the store refuses the revert, null is returned even if data was already recomputed
		// above.
		if (!network.revert(revertable)) {
			return null;
		}

		// The result carries the validation message whether or not it is an error, with null data
		// in the error case.
		return new RevertResultImpl(this, validation, recomputedData);
	}
}
