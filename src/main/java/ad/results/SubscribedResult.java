package ad.results;

import base.context.ExecutionContext;
import base.event.ResultEvent;

/**
 * A node that is monitored, with the handle that stops the monitoring.
 */
public class SubscribedResult<GHandle> extends ResultEvent<Object> {

	private final Object node;
	private final GHandle handle;

	public SubscribedResult(ExecutionContext client, Object node, GHandle handle) {
		super(client);
		this.node = node;
		this.handle = handle;
	}

	public Object getNode() {
		return node;
	}

	/**
	 * The handle stops the monitoring; its type is left to the creator.
	 */
	public GHandle getHandle() {
		return handle;
	}

}
