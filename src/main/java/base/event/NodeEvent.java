package base.event;

import ad.model.NodeData;
import base.context.ExecutionContext;

/**
 * Tells that a node has been changed; its value is the result of the change.
 */
public class NodeEvent extends ResultEvent<Object> implements NodeData<Object> {

	private final Object value;

	public NodeEvent(ExecutionContext context, Object value) {
		super(context);
		this.value = value;
	}

	/**
	 * The result of the change, handed out as the node's data.
	 */
	@Override
	public Object getValue() {
		return value;
	}

}
