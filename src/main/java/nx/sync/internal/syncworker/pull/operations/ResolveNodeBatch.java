/*
 * Resolves the batch node, either from the revert state when it already holds the node or by
 * asking the remote node, and hands the result to a callback the context's handler creates for
 * this batch.
 */
package nx.sync.internal.syncworker.pull.operations;

import app.sync.callbacks.NodeCallback;
import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import nx.core.Addressable;
import nx.core.Nodes;

public final class ResolveNodeBatch extends
		PullOperationBatch<ResolveNodeOperation> {

	@Override
	public final void execute(final PullContext context) {
		
		assert !context.getSyncWorker().getReleaseState().isPending(
				getReference()) : "Node to be resolved is already marked"
				+ " as resolving in synchronization cache."
				+ "\n  Node: [" + getReference() + "]";

		// node has already locally been resolved
		if (context.getSyncWorker().getRevertState().hasNode(getReference().getId())) {
			// Completion comes before the callback receives the local node; the remote path
			// likewise completes right after issuing resolve, without waiting for a response.
			PullOperationEvents.completeOperation(this, context);
			completeWith(context, 
					getReference(),
					context.getHandler().createCallback(this));
			return;
		}

		context.getSyncWorker()
				.getNetworkHolder()
				.getNode()
				.resolve(Nodes.reference(getReference()),
						context.getHandler().createCallback(this));

		
		PullOperationEvents.completeOperation(this, context);

	}
	
	private void completeWith(PullContext context, Addressable node, 
			NodeCallback<Addressable> callback) {
		// Looked up by URI, while the check in execute uses the reference's id.
		callback.onNode(context.getSyncWorker().getRevertState().getNode(node.getUri()));
	}

	public ResolveNodeBatch(final ResolveNodeOperation operation) {
		super(operation);
	}

}
