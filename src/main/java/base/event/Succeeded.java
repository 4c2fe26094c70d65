package base.event;

import base.context.ExecutionContext;

/**
 * Tells that a request has succeeded.
 */
public class Succeeded extends ResultEvent<Object> {

	/**
	 * Carries no data beyond the client's context.
	 */
	public Succeeded(ExecutionContext context) {
		super(context);
	}

}
