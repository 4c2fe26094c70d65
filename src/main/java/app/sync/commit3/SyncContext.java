/*
 * Builds and holds one set of sync collaborators for a worker: the queues, a QueueState reading
 * them and a VersionSyncer acting on them.
 */
package app.sync.commit3;

import nx.sync.internal.syncworker.SyncWorker;

public final class SyncContext {
    private final VersionQueues queues;
    private final QueueState state;
    private final VersionSyncer processor;
    private final SyncWorker worker;

    public final VersionQueues getQueues() {
        return queues;
    }

    public final QueueState getState() {
        return state;
    }

    public final VersionSyncer getProcessor() {
        return processor;
    }

    public final SyncWorker getWorker() {
        return worker;
    }

    public SyncContext(SyncWorker worker) {
        this.worker = worker;
        queues = new VersionQueues();
        state = new QueueState(this.queues);
        // Created last because the VersionSyncer constructor reads getState and getQueues from
        // this context; any earlier and they would still be null.
        processor = new VersionSyncer(this);
    }
}
