package ad.results;

import base.context.ExecutionContext;
import base.event.SyncEvent;
import nx.sync.Authorization;

/**
 * A node that can only be loaded after a synchronization, with the request and its reason.
 */
public class SyncRequiredResult<GRequest, GReason> extends SyncEvent {

	public SyncRequiredResult(ExecutionContext client, GRequest syncRequest, GReason reason) {
		// A non-null request must be an Authorization and a non-null reason a String, or the casts
		// throw.
		super(client, (Authorization) syncRequest, (String) reason);
	}

}
