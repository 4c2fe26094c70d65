/*
 * Carries the children of a node as a result, together with the client context its ResultEvent
 * base keeps.
 */
package base.event;

import java.util.List;

import base.context.ExecutionContext;

/**
 * Delivers the children of a node.
 */
public class ChildrenEvent extends ResultEvent<Object> {

	private final List<Object> children;

	public ChildrenEvent(ExecutionContext context, List<Object> children) {
		super(context);
		this.children = children;
	}

	public List<Object> getChildren() {
		return children;
	}

}
