package ad.versionlisten;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import app.sync.callbacks.SyncHandler;

import java.util.List;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.core.utils.Mapper;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * The CallbackWrappingListener is a {@link SyncHandler} implementation, which
 * forwards all calls to the wrapped implementation, and maps the results of
 * its asynchronous operations before returning them to the outer user.
 */
public class CallbackWrappingListener implements SyncHandler {

    /**
     * Outgoing arguments are passed on unmapped; only results coming back through callbacks are
     * mapped.
     */
    private final SyncHandler delegate;
    /**
     * Package-visible so the callback wrappers can map results with it.
     */
    final Mapper mapper;

    /**
     * Creates a new <code>CallbackWrappingListener</code> that delegates all calls
     * to <code>delegate</code>, but maps the asynchronous return values with
     * <code>mapper</code>.
     *
     * @param delegate The delegate to operate on.
     * @param mapper The mapper to use.
     */
    public CallbackWrappingListener(SyncHandler delegate, Mapper mapper) {
        this.delegate = delegate;
        this.mapper = mapper;
    }

    @Override
    public void publishAt(Addressable toNode, int position, ReferenceListener referenceListener) {
        delegate.publishAt(toNode, position, referenceListener);
    }

    @Override
    public void publishReference(Addressable reference, Reference<ChainedVersionData> target, FetchCallback callback) {
        // Fetched deltas and base trees are mapped before they reach the caller's callback.
        delegate.publishReference(reference, target, new MappingResultCallback(this, callback));
    }

    @Override
    public <GPType extends Addressable> void subscribe(Reference<GPType> referencedNodeId, NodeCallback<Addressable> nodeCallback) {
        // Received node trees are mapped before they reach the caller's callback.
        delegate.subscribe(referencedNodeId, new MappingNodeCallback(this, nodeCallback));
    }

    @Override
    public void publishChained(ChainedVersionData version, RelativeVersionData relativeData, ChainedDataListener listener) {
        // Chained data and its listener pass through without mapping.
        delegate.publishChained(version, relativeData, listener);
    }

    @Override
    public void publish(List<ChainStep> chain, ChainCallback statementCallback) {
        delegate.publish(chain, statementCallback);
    }
}
