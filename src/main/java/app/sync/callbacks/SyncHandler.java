/*
 * Asynchronous operations that return nothing directly and report only through the listener or
 * callback passed in.
 */
package app.sync.callbacks;

import java.util.List;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * 
 * Operations for looking up, fetching and chaining versions.
 * 
 *
 */
public interface SyncHandler {

    public void publishAt(Addressable root, int code, ReferenceListener listener);

    public void publishChained(ChainedVersionData newVersion, RelativeVersionData proof,
            ChainedDataListener listener);

    public void publishReference(Addressable root, Reference<ChainedVersionData> until,
            FetchCallback callback);

    /**
     * The reference's type parameter is independent of the callback, which is always typed for
     * Addressable.
     */
    public <T extends Addressable> void subscribe(Reference<T> ref,
            NodeCallback<Addressable> callback);

    public void publish(List<ChainStep> chain, ChainCallback chainCallback);
        
}
