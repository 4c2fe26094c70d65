package nx.sync.internal.syncworker.pull.operations;

import syncengine.pull.PullContext;

/**
 * A pull operation receives data from the server and is processed by the local client
 *
 * @param <GPullOperation>
 */
public abstract class AbstractPullOperation<GPullOperation extends PullOperation> {

	/**
	 * The batch that owns this operation; listeners and the node reference are looked up through
	 * it.
	 */
	private final PullOperationBatch<GPullOperation> batch;

	public abstract void execute(final PullContext context);

	public PullOperationBatch<GPullOperation> getBatch() {
		return batch;
	}

	public AbstractPullOperation(final PullOperationBatch<GPullOperation> batch) {
		super();
		this.batch = batch;
	}

}
