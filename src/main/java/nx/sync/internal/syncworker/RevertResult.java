package nx.sync.internal.syncworker;

import nx.persistence.validationmessages.ValidationMessage;

/**
 * The outcome of taking a local version back.
 */
public interface RevertResult {

	/**
	 * Holds the validation for the reverted version.
	 */
	ValidationMessage getValidation();

}
