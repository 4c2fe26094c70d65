package base.event;

import base.context.ExecutionContext;

/**
 * Tells that a client has been shut down.
 */
public class ShutdownEvent extends ResultEvent<Object> {

	/**
	 * The context is the client that was shut down.
	 */
	public ShutdownEvent(ExecutionContext context) {
		super(context);
	}

}
