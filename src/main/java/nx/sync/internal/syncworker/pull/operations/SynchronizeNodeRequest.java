/*
 * Pairs a node reference with the listener that should hear the outcome, and turns itself into a
 * pull operation. createOperation checks the local version store and the worker's reverts, then
 * builds either a RequestNewVersionOperation or a ResolveNodeOperation around this request.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import app.sync.store.VersionStore;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;
import nx.sync.grammars.SyncListener;

public class SynchronizeNodeRequest {

	private final Reference<?> nodeReference;

	private final SyncListener callback;

	public Reference<?> getNodeReference() {
		return nodeReference;
	}

	public SyncListener getCallback() {
		return callback;
	}

	public final PullOperation createOperation(final PullContext context) {
		final PullOperationOption option = chooseOption(context);

		switch (option) {
		case REQUEST_NEW_VERSION:
			return new RequestNewVersionOperation(this);

		case RESOLVE_NODE:
			return new ResolveNodeOperation(this);

		default:

			throw new IllegalStateException("Unsupported operation option: ["
					+ option + "]");
		}

	}

	private final PullOperationOption chooseOption(final PullContext context) {
		
	
		assert nodeReference != null : "Cannot synchronize reference <null>";


		final VersionStore versionStore = context.getSyncWorker()
				.getNetworkHolder().getNetwork();

	
		final boolean exists = Nodes.isDefined().ofNode(nodeReference)
				.in(versionStore);
		// recipeExists checks a reference rebuilt from the id alone, so it can disagree with
		// exists for the same node.
		final boolean recipeExists = Nodes.isDefined()
				.ofNode(Nodes.reference(nodeReference.getId())).in(versionStore);
		final boolean cachedInSyncBuffer = context.getSyncWorker()
				.getReverts().isDefined(nodeReference);

		// Outcomes: defined but id form undefined gives REQUEST_NEW_VERSION; undefined but cached
		// gives REQUEST_NEW_VERSION; id form defined gives RESOLVE_NODE unless cached; nothing
		// defined and not cached gives RESOLVE_NODE. For example, exists true, recipeExists false
		// and not cached falls to the next check and still requests new versions.
		if (exists && !recipeExists && cachedInSyncBuffer) {
			
			assert cachedInSyncBuffer : "Node defined in local network but not resolved."
					+ "\n  Node: ["
					+ nodeReference
					+ "]";
			
			return PullOperationOption.REQUEST_NEW_VERSION;
		}

		if (exists && !recipeExists) {
			return PullOperationOption.REQUEST_NEW_VERSION;
		}

		if (!exists && cachedInSyncBuffer) {
			return PullOperationOption.REQUEST_NEW_VERSION;
		}

		if (recipeExists) {
			if (!cachedInSyncBuffer) {
				return PullOperationOption.RESOLVE_NODE;
			} else {
				return PullOperationOption.REQUEST_NEW_VERSION;
			}
		}

		// recipe does not exist in local network and node is not cached

		assert !cachedInSyncBuffer;

		return PullOperationOption.RESOLVE_NODE;

	}

	public SynchronizeNodeRequest(final Reference<?> nodeReference,
			final SyncListener callback) {
		super();
		this.nodeReference = nodeReference;
		this.callback = callback;
	}

}
