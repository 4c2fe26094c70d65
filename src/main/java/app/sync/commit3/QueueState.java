/*
 * Derives views of a VersionQueues for the sync worker: commits still awaiting commit, versions
 * waiting to be undone, and reapply entries ready to run. Each query rebuilds its list from the
 * queues at call time. The has-methods therefore do the full work as well, and their results
 * follow any tracking or untracking done between calls.
 */
package app.sync.commit3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.TreeListConverter;
import app.sync.entry.ReapplyEntry;
import app.sync.entry.RevertEntry;
import app.sync.entry.VersionEntry;
import nx.sync.internal.syncworker.ProcessState;

public final class QueueState implements ProcessState {
    private final VersionQueues queues;

    public final List<VersionEntry> getPendingCommits() {
        List awaitingCommit = queues.getAdded();
        List committed = queues.getCommitted();
        List pendingCommits = new ArrayList(awaitingCommit.size());
        pendingCommits.addAll(awaitingCommit);
        // removeAll compares with equals, which VersionEntry does not override, so an entry counts
        // as committed only if that same object was marked; the order of the added list is kept.
        pendingCommits.removeAll(committed);
        return TreeListConverter.convert(pendingCommits);
    }

    public final boolean hasPendingCommits() {
        return getPendingCommits().size() > 0;
    }

    public final boolean hasUndone() {
        return getUndone().size() > 0;
    }

    public final List<RevertEntry> getUndone() {
        List undoneVersions = queues.getUndone();
        return TreeListConverter.convert(undoneVersions);
    }

    public final List<ReapplyEntry> getRevertable() {
        List pendingReverts = this.queues.getReverted();
        return this.filterRevertable(pendingReverts);
    }

    // Picks the reverted entry of every committed entry; empty as soon as one committed entry has none.
    private final List<ReapplyEntry> filterRevertable(List<ReapplyEntry> pendingReverts) {
        List saveReverts = new ArrayList(pendingReverts.size());
        Iterator committedIter = TreeListConverter.convert(queues.getCommitted()).iterator();

        while (committedIter.hasNext()) {
            VersionEntry entry = (VersionEntry) committedIter.next();
            Iterator ex = pendingReverts.iterator();
            boolean found = false;

            while (ex.hasNext()) {
                ReapplyEntry revert = (ReapplyEntry) ex.next();
                // Entries are matched by object identity. The result follows committed order, and
                // reverted entries whose entry is not committed are left out. Example: committed
                // [A, B] with reverted [rB, rA, rC] gives [rA, rB]; committed [A, B] with reverted
                // [rA] gives an empty list.
                if (revert.getEntry() == entry) {
                    saveReverts.add(revert);
                    found = true;
                    break;
                }
            }

            if (!found) {
                return new ArrayList(0);
            }
        }

        return saveReverts;
    }

    public final boolean hasRevertable() {
        if (this.getRevertable().size() > 0) {
            return true;
        }
        return false;
    }

    public QueueState(VersionQueues queues) {
        this.queues = queues;
    }
}
