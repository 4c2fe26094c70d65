/*
 * Wraps a fetch callback so that a successful fetch reaches it only after every delta and every
 * base tree has been mapped through the enclosing listener's mapper. Errors, empty results and
 * failures pass through unchanged.
 */
package ad.versionlisten;

import app.sync.callbacks.FetchCallback;
import ad.versionmap.VersionMapper;

import java.util.ArrayList;
import java.util.List;

import nx.core.utils.lighttree.TreeNode;
import nx.sync.Authorization;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * Maps the fetched version data and trees before passing them to the wrapped callback.
 */
class MappingResultCallback implements FetchCallback {

	private final FetchCallback callback;

	MappingResultCallback(CallbackWrappingListener outer, FetchCallback callback) {
		this.outer = outer;
		this.callback = callback;
	}

	final CallbackWrappingListener outer;

	@Override
	public void onError(Throwable throwable) {
		callback.onError(throwable);
	}

	@Override
	public void onSuccess(List<ChainedVersionData> deltas, List<TreeNode<VersionedNode>> bases) {

		List<ChainedVersionData> mappedDeltas = new ArrayList<>();

		// Each delta's statements are mapped one delta at a time, so the mapped list keeps the
		// fetched order.
		for (ChainedVersionData delta : deltas) {
			mappedDeltas.add(VersionMapper.mapVersionData(delta, outer.mapper));
		}

		// Sized to the base count; each base is rebuilt as a whole mapped tree, in the original
		// order.
		List<TreeNode<VersionedNode>> mappedBases = new ArrayList<>(bases.size());

		for (TreeNode<VersionedNode> node : bases) {
			mappedBases.add(VersionMapper.mapTree(node, outer.mapper));
		}

		//perform the actual callback
		callback.onSuccess(mappedDeltas, mappedBases);
	}

	@Override
	public void onEmpty() {
		callback.onEmpty();
	}

	@Override
	public void onFailure(Authorization errorType, String description) {
		callback.onFailure(errorType, description);
	}
}
