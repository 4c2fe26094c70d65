/*
 * After the local version is undone, reports the remote candidate and the validation message
 * through onInvalid; if undoing failed, it reports one exception whose text includes the message
 * rendered for the candidate's statement.
 */
package app.sync.commit.operations;

import app.sync.commit2.CommitUtils;
import app.sync.entry.Callback;

class ValidationRevertHandler implements Callback {

	final ValidationResponse response;

	ValidationRevertHandler(ValidationResponse response) {
		super();
		this.response = response;
	}

	@Override
	public void onSuccess() {
		CommitUtils.getRequestGrammar(this.response).onInvalid(
				response.data, response.message);
	}

	@Override
	public void onError(final Throwable t) {

		CommitUtils.getRequestGrammar(this.response).onFailure(
				new Exception("Failure while reverting local version.\n" +
						"  Failure while reverting: [" + t.getMessage()
						+ "]\n" +
						"  Original cause: [" + this.response.message.getMessage(this.response.data.getStatement()) + "]", t));
	}
}
