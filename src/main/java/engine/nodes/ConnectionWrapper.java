package engine.nodes;

import java.util.List;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import engine.connection.SendCallback;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * The sync operations of a node, sent to the server in batches: reads (resolve, pullVersions) and
 * writes (commit, clearVersions) wait in queues until they are triggered.
 */
public interface ConnectionWrapper {

    /**
     * True while a transaction is open on this wrapper.
     */
    boolean isInTransaction();

    <G extends Addressable> void resolve(Reference<G> node, NodeCallback<Addressable> callback);

    void isPossible(List<ChainStep> steps, ChainCallback callback);

    void commit(ChainedVersionData version, RelativeVersionData basedOn,
            ChainedDataListener callback);

    void clearVersions(Addressable node, int newMinimumVersion, ReferenceListener callback);

    void pullVersions(Addressable node, Reference<ChainedVersionData> known,
            FetchCallback callback);

    /**
     * Sends the held reads as one batch; the callback hears once all are sent and answered.
     */
    void triggerReadMessages(SendCallback callback);

    /**
     * The same for held writes; reads and writes are triggered separately.
     */
    void triggerWriteMessages(SendCallback callback);

}
