package ad.versionlisten;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import app.sync.callbacks.SyncHandler;
import ad.versionmap.VersionMapper;

import java.util.List;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.core.utils.Mapper;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * Maps version data before it is passed on to the wrapped handler.
 */
public class MappingVersionListener implements SyncHandler {

	/**
	 * Calls not listed below are forwarded to the delegate without mapping.
	 */
	protected final SyncHandler delegate;
	protected final Mapper mapper;

	/**
	 * Creates a <code>MappingVersionListener</code> that delegates all callbacks to
	 * the provided <code>delegate</code>, while transforming data with <code>mapper</code>
	 * first.
	 *
	 * @param delegate The delegate that performs the callback.
	 * @param mapper The mapper that shall be used to map the version data.
	 */
	public MappingVersionListener(SyncHandler delegate, Mapper mapper) {
		this.delegate = delegate;
		this.mapper = mapper;
	}

	@Override
	public void publishAt(Addressable toNode, int position, ReferenceListener referenceListener) {
		delegate.publishAt(toNode, position, referenceListener);
	}

	@Override
	public void publishReference(Addressable reference, Reference<ChainedVersionData> target, FetchCallback callback) {
		// The reference node is passed on as a reference of itself, not through the mapper.
		delegate.publishReference(Nodes.reference(reference), target, callback);
	}

	@Override
	public <GPType extends Addressable> void subscribe(Reference<GPType> referencedNodeId, NodeCallback<Addressable> nodeCallback) {
		delegate.subscribe(referencedNodeId, nodeCallback);
	}

	@Override
	public void publishChained(ChainedVersionData version, RelativeVersionData relativeData, ChainedDataListener listener) {
		// Only the version is mapped; the relative data and the listener are passed on as given.
		delegate.publishChained(VersionMapper.mapVersionData(version, mapper), relativeData, listener);
	}

	@Override
	public void publish(List<ChainStep> chain, ChainCallback statementCallback) {
		delegate.publish(chain, statementCallback);
	}
}
