/*
 * Picks the single next step of a SyncWorker's loop from the state of its subprocesses, in a fixed
 * priority. Any pull in flight or unanswered commit yields WAIT. Otherwise buffered responses come
 * first (priority pulls, then commits, then pulls), then revert work. Sending follows in the order
 * priority pulls, releases, commits, pulls, then scheduling of queued commits, else NOTHING. The
 * private checks appear only inside assert statements, so they run only with assertions enabled.
 */
package nx.sync.internal.syncworker;

import sync.cache.NotificationQueue;
import app.sync.commit2.CommitContext;
import syncengine.pull.PullContext;
import app.sync.commit3.SyncContext;

public class OperationSelector {

	/**
	 * Public and mutable; when true, logWait prints the three in-flight flags each time WAIT is
	 * chosen.
	 */
	public static boolean DEBUG = false;
	
	private final CommitQueue scheduledCommits;

	private final CommitContext commits;

	private final PullContext pulls;

	private final PullContext priorityPulls;
	private final SyncContext reverts;

	private final NotificationQueue releases;

	public final Operations nextOperation() {

		// One outstanding round trip of any kind blocks every other step, so no responses are
		// processed while a request is still unanswered.
		if (priorityPulls.getPullState().isPullPending() || commits.getProcessState().hasUnresponded()
				|| pulls.getPullState().isPullPending()) {
			assert(isWaitValid());

			logWait();
			return Operations.WAIT;
		}

		assert(isIdle());

		// If priority pull and commit responses were both buffered, the assert in
		// checkSingleProcessing would fail with assertions on; with assertions off, the priority
		// pull responses win.
		if (priorityPulls.getPullState().hasPullResponses()) {
			assert(checkSingleProcessing());
			return Operations.PROCESS_PRIORITY_PULL_RESPONSES;
		}

		if (commits.getProcessState().hasOrderedResponses()) {
			assert(checkSingleProcessing());
			return Operations.PROCESS_COMMIT_RESPONSES;
		}

		if (pulls.getPullState().hasPullResponses()) {
			assert(checkSingleProcessing());
			return Operations.PROCESS_PULL_RESPONSES;
		}

		assert(isIdle());
		assert(isNotProcessing());

		// Checked in this order, so with both undone and revertable entries present,
		// REVERT_COMMITS_PERMANENTLY runs first and APPLY_COMMITS waits for a later pass.
		if (reverts.getState().hasUndone()) {
			return Operations.REVERT_COMMITS_PERMANENTLY;
		}
		if (reverts.getState().hasPendingCommits()) {
			return Operations.REVERT_COMMITS;
		}
		if (reverts.getState().hasRevertable()) {
			return Operations.APPLY_COMMITS;
		}

		assert(isIdle());
		assert(isNotProcessing());
		assert(noRevertsPending());

		if (priorityPulls.getPullState().hasPullRequests()) {
			return Operations.SEND_PRIORITY_PULL_REQUESTS;
		} else if (releases.hasPending()) {
			// A queued release is expected only while the release queue is in sending mode, which
			// setPaused switches on.
			assert(releases.isSending());			
			return Operations.RELEASE_COMMITS;

		} else if (commits.getProcessState().hasUnsentRequests() && !releases.isSending()) {
			// While the release queue is in sending mode, unsent commits are held here and go out
			// only through the RELEASE_COMMITS branch.
			return Operations.SEND_COMMITS;
		} else if (pulls.getPullState().hasPullRequests()) {
			return Operations.SEND_PULL_REQUESTS;
		} else {
			// Queued local commits move into the commit state only when no other step is due.
			if (this.scheduledCommits.hasItems()) {

				return Operations.SCHEDULE_COMMITS;
			}

			return Operations.NOTHING;
		}

	}
	
	private void logWait() {
		if (DEBUG) {
			System.out.println(this + " Operation " + Operations.WAIT + " priority pull:" + priorityPulls.getPullState().isPullPending()
					+ " commit:" + commits.getProcessState().hasUnresponded() + " pull:"
					+ pulls.getPullState().isPullPending());
		}
		
	}

	/**
	 * Pull state is ignored here: queued, unanswered or unprocessed commits and any revert state
	 * count as pending work, but pending pulls alone do not. The release listeners use this to
	 * decide when a flush is done.
	 */
	public boolean hasPendingWork() {
		if (!this.scheduledCommits.hasItems() &&  

				!commits.getProcessState().hasUnresponded() &&
				!commits.getProcessState().hasOrderedResponses() &&

				!reverts.getState().hasUndone() &&
				!reverts.getState().hasPendingCommits() &&
				!reverts.getState().hasRevertable()) {
			return false;
		}
		return true;
	}

	private boolean isNotProcessing() {
		return !commits.getProcessState().hasOrderedResponses() && !priorityPulls.getPullState().hasPullResponses() && !pulls.getPullState().hasPullResponses();
	}

	private boolean noRevertsPending() {
		return (!reverts.getState().hasUndone() && !reverts.getState().hasPendingCommits() && !reverts.getState().hasRevertable());
	}

	private boolean checkSingleProcessing() {
		// check that processing is only required for one subprocess at a time
		
		assert ((commits.getProcessState().hasOrderedResponses() ? 1 : 0) + (priorityPulls.getPullState().hasPullResponses() ? 1 : 0) + (pulls.getPullState().hasPullResponses() ? 1 : 0) == 1): "Processing should only be requires for one subprocess at a time."; 
		
		// Returns true so the caller's assert passes; the inner assert does the counting.
		return true;
	}
	

	private boolean isIdle() {
		return !priorityPulls.getPullState().isPullPending() && !commits.getProcessState().hasUnresponded() && !pulls.getPullState().isPullPending();
	}

	private boolean isWaitValid() {
		// no consistency checks are made here
		return true;
	}

	/**
	 * Reads the subprocesses through the worker's getters, so the worker must have assigned them
	 * first; SyncWorker builds this selector after them and after the release counter and commit
	 * queue.
	 */
	public OperationSelector(final SyncWorker process) {
		super();
		this.commits = process.getCommitSubprocess();
		this.pulls =  process.getPullSubprocess();
		this.priorityPulls = process.getPriorityPullSubprocess();
		this.reverts = process.getCommitQueueHolder();
		this.scheduledCommits = process.getOperationQueue();
		this.releases = process.getReleaseCounter();
	}

}
