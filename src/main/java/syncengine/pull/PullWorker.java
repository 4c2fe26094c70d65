/*
 * Takes the scheduled requests from the pull state, groups the operations made from them into
 * batches and starts each batch, and later runs the queued answers as operations. sendRequests
 * registers each batch with the pull state before executing it. processResponses takes every
 * queued answer at once and executes them in arrival order.
 */
package syncengine.pull;

import java.util.ArrayList;
import java.util.List;

import nx.sync.internal.syncworker.pull.operations.AbstractPullOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperation;
import nx.sync.internal.syncworker.pull.operations.PullOperationBatch;
import nx.sync.internal.syncworker.pull.operations.RequestNewVersionBatch;
import nx.sync.internal.syncworker.pull.operations.RequestNewVersionOperation;
import nx.sync.internal.syncworker.pull.operations.ResolveNodeBatch;
import nx.sync.internal.syncworker.pull.operations.ResolveNodeOperation;
import nx.sync.internal.syncworker.pull.operations.SynchronizeNodeRequest;

/**
 * Sends the scheduled requests of a pull subprocess and processes the answers.
 */
public class PullWorker {

	final PullContext context;

	PullWorker(final PullContext context) {
		this.context = context;
	}

	/**
	 * Requests for the same node that pull it the same way are sent as one batch.
	 */
	public void sendRequests() {
		final List<PullOperationBatch<?>> batches = new ArrayList<PullOperationBatch<?>>();
		for (final SynchronizeNodeRequest request : context.getPullState().takeRequests()) {
			addToBatch(batches, request.createOperation(context));
		}
		for (final PullOperationBatch<?> batch : batches) {
			// Registration comes before execute: answer removes the batch from awaiting, so an
			// answer that arrived before send would be followed by an add that leaves the batch
			// awaiting for good.
			context.getPullState().send(batch);
			batch.execute(context);
		}
	}

	private static void addToBatch(final List<PullOperationBatch<?>> batches, final PullOperation operation) {
		for (final PullOperationBatch<?> batch : batches) {
			// Joins an existing batch only when the uris are equal and the batch's first operation
			// has exactly the same class; two RequestNewVersionOperation objects for one uri share
			// a batch, but a resolve for that uri gets its own.
			if (batch.getReference().getUri().equals(operation.getBatch().getNodeReference().getUri())
					&& batch.getOperations().get(0).getClass() == operation.getClass()) {
				batch.addOperation(operation);
				return;
			}
		}
		// Any operation that is not a RequestNewVersionOperation is cast to ResolveNodeOperation,
		// so only these two kinds can be batched here.
		if (operation instanceof RequestNewVersionOperation) {
			batches.add(new RequestNewVersionBatch((RequestNewVersionOperation) operation));
		} else {
			batches.add(new ResolveNodeBatch((ResolveNodeOperation) operation));
		}
	}

	public void processResponses() {
		// takeResponses empties the queue first, so answers that arrive while these run wait for
		// the next call.
		for (final AbstractPullOperation<?> response : context.getPullState().takeResponses()) {
			response.execute(context);
		}
	}

}
