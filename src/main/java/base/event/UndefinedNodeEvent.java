package base.event;

import base.context.ExecutionContext;

/**
 * Tells that a node is not defined.
 */
public class UndefinedNodeEvent extends ResultEvent<Object> {

	/**
	 * Carries only the context; ResultCallback routes it to onUndefined.
	 */
	public UndefinedNodeEvent(ExecutionContext context) {
		super(context);
	}

}
