/*
 * A result event that gives an authorization reason and a message for a failed synchronization;
 * LoadedNodeCallback combines both into its error text.
 */
package base.event;

import base.context.ExecutionContext;
import nx.sync.Authorization;

/**
 * Tells why a node could not be synchronized.
 */
public class SyncEvent extends ResultEvent<Object> {

	private final Authorization reason;
	private final String message;

	public SyncEvent(ExecutionContext context, Authorization reason, String message) {
		super(context);
		this.reason = reason;
		this.message = message;
	}

	public Authorization getReason() {
		return reason;
	}

	public String getMessage() {
		return message;
	}

}
