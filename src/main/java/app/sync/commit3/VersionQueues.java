/*
 * Tracks versions through four lists: added, committed, undone, and reverted reapply entries;
 * committed entries are expected to stay in added as well. Getters hand out unmodifiable views
 * backed by the lists, so readers see later changes. Membership checks and removals use equals,
 * which the entry classes do not override, so matching is by object. The asserts state the
 * expected order of calls and only run when assertions are enabled.
 */
package app.sync.commit3;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.sync.entry.ReapplyEntry;
import app.sync.entry.RevertEntry;
import app.sync.entry.VersionEntry;

public final class VersionQueues {
    private final List<VersionEntry> added = new LinkedList<>();
    private final List<RevertEntry> undone = new LinkedList<>();
    private final List<VersionEntry> committed = new LinkedList<>();
    private final List<ReapplyEntry> reverted = new LinkedList<>();

    public List<VersionEntry> getAdded() {
        return Collections.unmodifiableList(this.added);
    }

    public List<RevertEntry> getUndone() {
        return Collections.unmodifiableList(this.undone);
    }

    public List<VersionEntry> getCommitted() {
        return Collections.unmodifiableList(this.committed);
    }

    public List<ReapplyEntry> getReverted() {
        return Collections.unmodifiableList(this.reverted);
    }

    public final void trackAdded(VersionEntry pair) {
        assert !this.added.contains(pair);
        this.added.add(pair);
    }

    public final void trackUndone(RevertEntry version) {
        assert !this.undone.contains(version);
        // Drops every added or committed entry holding this same version object, so a version
        // queued to be undone no longer counts as pending or committed.
        this.added.removeIf(entry -> entry.getVersion() == version.getVersion());
        this.committed.removeIf(entry -> entry.getVersion() == version.getVersion());

        this.undone.add(version);
    }

    public final void trackReverted(ReapplyEntry version) {
        assert !this.reverted.contains(version);
        this.reverted.add(version);
    }

    public final void untrackUndone(RevertEntry versionPair) {
        assert this.undone.contains(versionPair);
        this.undone.remove(versionPair);
    }

    public final void markCommitted(VersionEntry pair) {
        assert this.added.contains(pair);
        // The entry stays in added; getPendingCommits excludes it by subtracting committed.
        this.committed.add(pair);
    }

    public final void untrackReverted(ReapplyEntry pair) {
        assert this.reverted.contains(pair);
        assert this.added.contains(pair.getEntry());
        assert this.committed.contains(pair.getEntry());
        this.reverted.remove(pair);
        this.added.remove(pair.getEntry());
        this.committed.remove(pair.getEntry());
        assert !this.reverted.contains(pair);
        assert !this.added.contains(pair.getEntry());
        assert !this.committed.contains(pair.getEntry());
    }
}
