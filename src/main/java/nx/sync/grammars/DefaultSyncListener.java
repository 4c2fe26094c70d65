/*
 * Fallback listener exposed as SyncListener.DEFAULT. It ignores synchronized results, throws
 * RuntimeExceptions for undefined nodes and missing authorization, and keeps SyncListener's
 * rethrowing onFailure.
 */
package nx.sync.grammars;

import nx.core.nodes.v01.Reference;
import nx.sync.Authorization;

class DefaultSyncListener extends SyncListener {

	@Override
	public void onSynchronized(Object newValue, SynchronizationResult result) {

	}

	@Override
	public void onUndefined(Reference<?> node) {

		throw new RuntimeException(
				"Node is not defined. Overwrite onUndefined() in WhenSynchronized to avoid this exception. Node ["
						+ node + "]");

	}

	@Override
	public void onUnauthorized(Authorization authorization, String message) {

		// Only the message goes into the text; the authorization object is not included.
		throw new RuntimeException("No authorization to resolve node [" + message + "]");

	}

}
