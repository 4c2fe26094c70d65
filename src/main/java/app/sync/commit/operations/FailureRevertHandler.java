/*
 * Reports a failed commit once its local version has been reverted: the original cause if the
 * revert succeeded, otherwise one exception that names both failures.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.Callback;

class FailureRevertHandler implements Callback {

	final FailureResponse response;

	FailureRevertHandler(FailureResponse response) {
		super();
		this.response = response;
	}

	@Override
	public void onSuccess() {
		CommitUtils.getRequestGrammar(this.response).onFailure(
				response.cause);
	}

	@Override
	public void onError(final Throwable t) {

		// The revert error becomes the cause, so its stack trace is kept while the message still
		// names the original exception.
		CommitUtils.getRequestGrammar(this.response).onFailure(
				new Exception("Failure while reverting local version.\n" +
						"  Failure while reverting: [" + t.getMessage()
						+ "]\n" +
						"  Original exception: ["
						+ this.response.cause.getMessage() + "]", t));
	}
}
