/*
 * After the local version is undone, passes the stored authorization and message to the request's
 * onUnauthorized; if undoing failed, it reports instead one exception whose cause is the revert
 * error.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.Callback;

class SyncErrorRevertHandler implements Callback {

	final SyncErrorResponse response;

	SyncErrorRevertHandler(SyncErrorResponse response) {
		super();
		this.response = response;
	}

	@Override
	public void onSuccess() {

		CommitUtils.getRequestGrammar(this.response).onUnauthorized(
				response.source, response.message);
	}

	@Override
	public void onError(final Throwable t) {

		CommitUtils.getRequestGrammar(this.response).onFailure(
				new Exception("Failure while reverting local version.\n" +
						"  Failure while reverting: [" + t.getMessage()
						+ "]\n" +
						"  Original cause: [" + this.response.message + "]", t));
	}
}
