package base.event;

import base.context.ExecutionContext;
import one.core.nodes.OneNode;

/**
 * Tells that the node a request was sent to has changed.
 */
public class Changed extends ResultEvent<Object> {

	private final OneNode node;

	public Changed(ExecutionContext context, OneNode node) {
		super(context);
		this.node = node;
	}

	/**
	 * The node the request was sent to, after the change.
	 */
	public OneNode getNode() {
		return node;
	}

}
