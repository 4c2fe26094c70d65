package base.event;

import base.context.ExecutionContext;

/**
 * A result that an operation delivers to a client.
 */
public class ResultEvent<GType> {

	private final ExecutionContext context;

	public ResultEvent(ExecutionContext context) {
		this.context = context;
	}

	/**
	 * The client the result is delivered to.
	 */
	public ExecutionContext getContext() {
		return context;
	}

}
