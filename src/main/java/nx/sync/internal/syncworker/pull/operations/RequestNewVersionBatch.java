/*
 * Asks the remote node for the versions of the batch node, passing a listener that the context's
 * listener factory builds for this batch, and completes the batch as soon as the request is
 * issued, without waiting for that listener.
 */
package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;
import syncengine.pull.PullOperationEvents;
import nx.core.nodes.v01.Reference;

public class RequestNewVersionBatch extends
		PullOperationBatch<RequestNewVersionOperation> {

	@Override
	public void execute(PullContext context) {

		final Reference<?> node = getReference();

		context.getSyncWorker()
				.getNetworkHolder()
				.getNode()
				.fetchVersions(
						node,
						context.getListenerFactory().createListener(this));

		PullOperationEvents.completeOperation(this, context);

	}

	public RequestNewVersionBatch(final RequestNewVersionOperation operation) {
		super(operation);
	}

}
