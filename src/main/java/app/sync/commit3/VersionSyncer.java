/*
 * Runs the sync steps over the shared queues and the worker. commitPending drains queued commit
 * requests, records each as added and as reapplyable, takes the pending ones back out of the
 * version store, and marks them committed. reapplyPending then re-validates and re-executes those
 * versions against the current network and queues fresh commit requests, which the next
 * commitPending drains again. revertPending separately reverts undone versions for good and
 * reports each outcome through its callback.
 */
package app.sync.commit3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import app.sync.commit.operations.CommitRequest;
import app.sync.entry.ReapplyEntry;
import app.sync.entry.RevertEntry;
import app.sync.entry.VersionEntry;
import nx.persistence.validationmessages.ValidationMessage;
import nx.persistence.validationmessages.ValidationMessages;
import nx.sync.internal.syncworker.RevertResult;
import nx.versions.nodes.v01.ChainedVersionData;

public final class VersionSyncer {
    private final SyncContext context;
    private final QueueState state;
    private final VersionQueues queues;

    public final void commitPending() {
        for (CommitRequest request : context.getWorker().getOperationQueue().drain()) {
            ChainedVersionData data = request.getData();
            // Each request yields one VersionEntry, tracked both as added and, with the same data,
            // as a ReapplyEntry so it can be executed again later.
            VersionEntry entry = new VersionEntry(data, request.getGrammar());
            queues.trackAdded(entry);
            queues.trackReverted(new ReapplyEntry(entry, data));
        }

        List awaitingCommit = this.state.getPendingCommits();
        assert awaitingCommit.size() > 0;
        // Newest first, since only the latest version of a node can be taken back.
        ListIterator pendingCommitsIter = awaitingCommit.listIterator(awaitingCommit.size());

        while (pendingCommitsIter.hasPrevious()) {
            VersionEntry pendingCommit = (VersionEntry) pendingCommitsIter.previous();
            RevertResult result = removeVersion(pendingCommit.getVersion());
            assert result != null;
        }

        // Marked in the order they were made, which is the order they are applied again.
        for (Object pendingCommit : awaitingCommit) {
            queues.markCommitted((VersionEntry) pendingCommit);
        }

        assert this.state.getPendingCommits().size() == 0;
    }

    private final RevertResult removeVersion(ChainedVersionData version) {
        RevertResult result = context.getWorker().revertCommit(version);
        // With assertions disabled, a null result is returned unchanged.
        assert result != null : "Version could not be removed from version store.\n  Version: [" + version + "]";
        return result;
    }

    public void revertPending() {
        List awaitingUndo = this.state.getUndone();
        assert awaitingUndo.size() > 0;
        Iterator undoneIter = awaitingUndo.iterator();

        while (undoneIter.hasNext()) {
            RevertEntry undone = (RevertEntry) undoneIter.next();
            // All undone entries are untracked before any revert runs, so the undone queue holds
            // none of them while the reverts and callbacks below happen.
            queues.untrackUndone(undone);
        }

        assert awaitingUndo.size() > 0;
        Iterator revertIter = awaitingUndo.iterator();

        while (revertIter.hasNext()) {
            RevertEntry revert = (RevertEntry) revertIter.next();
            RevertResult result = context.getWorker().revertCommitPermanently(revert.getVersion());
            // Each entry gets exactly one callback: onError when the store returns no result or a
            // validation error, otherwise onSuccess.
            if (result == null) {
                revert.getCallback().onError(new Exception("Version could not be removed from version store.\n  Version: [" + revert.getVersion() + "]"));
            } else if (ValidationMessages.isError(result.getValidation())) {
                revert.getCallback().onError(new Exception("Version could not be undone locally.\n  Validation error: [" + result.getValidation().getMessage(revert.getVersion().getSecond()) + "]" + "\n" + "  Version to be reverted: " + revert.getVersion()));
            } else {
                revert.getCallback().onSuccess();
            }
        }

    }

    public final void reapplyPending() {
        List awaitingRevert = this.state.getRevertable();
        assert awaitingRevert.size() > 0;
        Iterator revertedIter = awaitingRevert.iterator();

        while (revertedIter.hasNext()) {
            ReapplyEntry reverted = (ReapplyEntry) revertedIter.next();
            // Entries are untracked first, which also drops their VersionEntry from added and
            // committed, so afterwards nothing is revertable.
            queues.untrackReverted(reverted);
        }

        assert this.state.getRevertable().size() == 0;
        assert awaitingRevert.size() > 0;
        List pairs = new ArrayList(awaitingRevert);
        List staleVersions = new ArrayList(awaitingRevert.size());
        Iterator pairsIter = pairs.iterator();

        while (pairsIter.hasNext()) {
            ReapplyEntry pair = (ReapplyEntry) pairsIter.next();
            ChainedVersionData pending = pair.getVersion();
            // Each version's statement is checked against the worker's current network; only
            // statements without an error are executed.
            ValidationMessage validation = pending.getStatement().validate(this.context.getWorker().getNetworkHolder().getNetwork());
            // Invalid versions go to the grammar's onInvalid and are not requeued.
            if (ValidationMessages.isError(validation)) {
                pair.getEntry().getGrammar().onInvalid(pending, validation);
            } else {
                ChainedVersionData reappliedVersion = (ChainedVersionData) this.context.getWorker().getNetworkHolder().getNetwork().execute(pending.getStatement());
                assert reappliedVersion != null;
                // Executed versions are collected first and are queued as commit requests only
                // after the whole batch has been processed.
                staleVersions.add(new CommitPair(reappliedVersion, pair));
            }
        }

        Iterator reapplyIter = staleVersions.iterator();

        while (reapplyIter.hasNext()) {
            CommitPair staleVersion = (CommitPair) reapplyIter.next();
            // Each new request keeps the grammar of the original entry, so the next commitPending
            // builds a fresh VersionEntry for the re-executed version.
            this.context.getWorker().getOperationQueue().enqueue(new CommitRequest(staleVersion.version, staleVersion.pending.getEntry().getGrammar()));
        }

    }

    public VersionSyncer(SyncContext context) {
        this.context = context;
        // State and queues are read from the context, so the context must have built them before
        // this constructor runs.
        this.state = context.getState();
        this.queues = context.getQueues();
    }
}
