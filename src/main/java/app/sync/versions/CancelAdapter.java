/*
 * Bridges a worker's send completion to a flush callback: onComplete reports the flush, and
 * toString shows the wrapped callback.
 */
package app.sync.versions;

import nx.sync.FlushCallback;
import sync.cache.SendCallback;

class CancelAdapter implements SendCallback {
    
    final SyncHandleAdapter parent;
    private final FlushCallback handle;

    CancelAdapter(SyncHandleAdapter parent, FlushCallback handle) {
        super();
        this.parent = parent;
        this.handle = handle;
    }

    @Override
    public void onComplete() {
        handle.onFlushed();
    }

    @Override
    public String toString() {
        return handle.toString();
    }
}
