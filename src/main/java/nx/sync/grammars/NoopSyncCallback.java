/*
 * Backs SyncCallback.NOOP and ignores every outcome. Overriding onInvalid keeps the base class
 * from building an exception out of the validation message and passing it to onFailure.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.sync.Authorization;
import nx.versions.nodes.v01.ChainedVersionData;

class NoopSyncCallback extends SyncCallback {

	@Override
	public void onSuccess(ChainedVersionData version,
			Reference<ChainedVersionData> committedReference) {

	}

	@Override
	public void onUnauthorized(Authorization authorization,
			String message) {

	}

	@Override
	public void onFailure(Throwable err) {

	}

	@Override
	public void onInvalid(final ChainedVersionData data,
			final ValidationMessage message) {

	}

}
