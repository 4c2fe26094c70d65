package nx.sync.internal.syncworker.pull.operations;

/**
 * Pulls the versions of a node that are newer than the one the client knows.
 */
public class RequestNewVersionOperation implements PullOperation {

	private final SynchronizeNodeRequest request;

	@Override
	public SynchronizeNodeRequest getBatch() {
		// The request this operation was built with.
		return request;
	}

	public RequestNewVersionOperation(final SynchronizeNodeRequest request) {
		super();
		this.request = request;
	}

}
