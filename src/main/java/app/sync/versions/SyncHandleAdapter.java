/*
 * Exposes the sync coordinator's worker as a SyncState. Listener registration, the in-progress
 * check, waiting for a flush and synchronization all act on adapter.coordinator.getWorker(), and
 * this class holds no state beyond the adapter.
 */
package app.sync.versions;

import nx.sync.FlushCallback;
import nx.sync.SyncState;
import nx.sync.SyncStateListener;

class SyncHandleAdapter implements SyncState {
    
    final VersionedNetworkAdapter adapter;

    SyncHandleAdapter(VersionedNetworkAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void addListener(SyncStateListener eventSink) {
        adapter.coordinator.getWorker().stateListeners().add(eventSink);
    }

    @Override
    public void removeListener(SyncStateListener eventSink) {
        adapter.coordinator.getWorker().stateListeners().remove(eventSink);
    }

    @Override
    public boolean isSynchronizing() {
        return adapter.coordinator.getWorker().hasOperation();
    }

    @Override
    public void whenFlushed(FlushCallback callback) {
        // processAll receives a CancelAdapter, which calls onFlushed when the worker signals
        // completion.
        adapter.coordinator.getWorker().processAll(new CancelAdapter(this, callback));
    }
    
    @Override
    public void synchronize(boolean synchronizeAll) {
        // Without synchronizing, local commits are held until the network is flushed.
        adapter.coordinator.getWorker().setPaused(!synchronizeAll);
        // Runs after the pause flag is set, so passing false pauses the worker before it is
        // prompted.
        adapter.coordinator.getWorker().processNext();
    }

}
