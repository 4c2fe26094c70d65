/*
 * Outcome callback for a commit: success with the committed version reference, failure,
 * unauthorized, or invalid. By default onInvalid builds an Exception from the validation message
 * for the rejected version's statement and passes it to onFailure, so subclasses need to override
 * only three methods. NOOP is a shared instance that ignores everything.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.Authorization;
import nx.versions.nodes.v01.ChainedVersionData;

public abstract class SyncCallback {

	public static final SyncCallback NOOP = new NoopSyncCallback();

	public abstract void onSuccess(ChainedVersionData data,
			Reference<ChainedVersionData> committedReference);

	public abstract void onFailure(Throwable err);

	public abstract void onUnauthorized(Authorization authorization,
			String message);

	public void onInvalid(final ChainedVersionData data,
			final ValidationMessage message) {
		onFailure(new Exception(message
				.getMessage(data.getStatement())));
	}

}
