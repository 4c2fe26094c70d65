/*
 * Static helpers shared by the responses and the state. The publish methods turn a request into a
 * commit-queue entry on the worker. publishRequest tracks a new VersionEntry and returns it,
 * publishResult tracks a ReapplyEntry that pairs that entry with a result, and publishRevertible
 * tracks a RevertEntry whose handler learns the revert outcome. The remove helpers drop entries
 * whose data is the same object as one of the given versions.
 */
package app.sync.commit2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import app.sync.commit.operations.CommitOperation;
import app.sync.commit.operations.CommitRequest;
import app.sync.commit.operations.CommitResponse;
import app.sync.entry.Callback;
import app.sync.entry.ReapplyEntry;
import app.sync.entry.RevertEntry;
import app.sync.entry.VersionEntry;
import nx.sync.grammars.SyncCallback;
import nx.sync.internal.syncworker.SyncWorker;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

public class CommitUtils {

	public final static SyncCallback getRequestGrammar(
			final CommitResponse operation) {
		return operation.getRequest().getGrammar();
	}

	public final static VersionEntry publishRequest(
			final CommitRequest request, final SyncWorker worker) {
		// Schedule for commit:
		final VersionEntry entryNodeLocal = new VersionEntry(
				request.getData(), request.getGrammar());

		worker.getCommitQueueHolder().getQueues().trackAdded(entryNodeLocal);

		return entryNodeLocal;
	}

	public final static void publishRevertible(final CommitRequest request,
			final SyncWorker worker, final Callback handler) {
		final RevertEntry reverted = new RevertEntry(request.getData(),
				handler);

		worker.getCommitQueueHolder().getQueues().trackUndone(reverted);
	}

	/**
	 * Takes the entry that publishRequest returned; ApplyResponse calls both at once, while
	 * PullResponse publishes the result only after its pull completes.
	 */
	public final static void publishResult(final ChainedVersionData result,
			final VersionEntry completionEntry, final SyncWorker worker) {

		worker.getCommitQueueHolder().getQueues()
				.trackReverted(new ReapplyEntry(completionEntry, result));
	}

	public final static List<Integer> getVersionIds(
			final List<ChainedVersionData> versions) {
		final List<Integer> ids = new ArrayList<Integer>(versions.size());

		for (final ChainedVersion version : versions) {
			ids.add(version.getVersionNumber());
		}

		return ids;
	}

	public final static <T extends CommitOperation> void removeCommitted(
			final List<T> requests, final List<ChainedVersionData> versions) {
		// The ListIterator removes entries in place without a ConcurrentModificationException, and
		// each entry is removed at most once.
		final ListIterator<T> i = requests.listIterator();

		while (i.hasNext()) {
			final CommitOperation entry = i.next();

			for (final ChainedVersion version : versions) {
				if (entry.getData() == version) {
					i.remove();
					break;
				}
			}
		}
	}

	public final static <T extends CommitOperation> void removeCommittedEntries(
			final Map<T, ?> failures, final List<ChainedVersionData> versions) {

		// Keys are gathered first and removed afterwards, because removing from a HashMap while
		// iterating its entry set would break the iteration.
		final List<T> toBeRemoved = new LinkedList<T>();

		for (final Map.Entry<T, ?> en : failures.entrySet()) {
			for (final ChainedVersion v : versions) {
				if (en.getKey().getData() == v) {
					toBeRemoved.add(en.getKey());
				}
			}
		}

		for (final T op : toBeRemoved) {
			assert failures.containsKey(op);
			failures.remove(op);
		}
	}
}
