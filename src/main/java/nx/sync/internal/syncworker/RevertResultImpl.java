package nx.sync.internal.syncworker;

import nx.core.domain.NetworkResult;
import nx.persistence.validationmessages.ValidationMessage;

/**
 * The validation of a revert and the change it made; the change is null when the validation
 * failed.
 */
class RevertResultImpl implements RevertResult {

	final SyncWorker owner;

	private final ValidationMessage validation;

	private final NetworkResult<?> recomputed;

	RevertResultImpl(final SyncWorker owner, final ValidationMessage validation,
			final NetworkResult<?> recomputed) {
		this.owner = owner;
		this.validation = validation;
		this.recomputed = recomputed;
	}

	@Override
	public ValidationMessage getValidation() {
		// Only the validation is exposed; the recomputed change has no getter.
		return validation;
	}

}
