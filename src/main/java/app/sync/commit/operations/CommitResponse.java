/*
 * Base for each outcome of a commit request; it reuses the request's data, so a lookup by data
 * finds both the request and its response.
 */
package app.sync.commit.operations;

import nx.sync.internal.syncworker.SyncWorker;

public abstract class CommitResponse extends CommitOperation {

	private final CommitRequest request;

	public CommitResponse(CommitRequest request) {
		super(request.getData());
		this.request = request;
	}

	public abstract void execute(SyncWorker worker, CompletionCallback callback);

	public CommitRequest getRequest() {
		return request;
	}

}
