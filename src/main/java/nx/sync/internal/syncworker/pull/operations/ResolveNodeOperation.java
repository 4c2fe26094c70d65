package nx.sync.internal.syncworker.pull.operations;

/**
 * Pulls a node the client does not hold yet, with its tree.
 */
public class ResolveNodeOperation implements PullOperation {

	private final SynchronizeNodeRequest request;

	@Override
	public SynchronizeNodeRequest getBatch() {
		// The request this operation was built with.
		return request;
	}

	public ResolveNodeOperation(final SynchronizeNodeRequest request) {
		super();
		this.request = request;
	}

}
