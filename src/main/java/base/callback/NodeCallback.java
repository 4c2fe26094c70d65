package base.callback;

import base.event.ErrorEvent;
import base.event.NodeEvent;
import base.event.SyncEvent;

/**
 * Receives the outcome of a change of a node.
 */
public abstract class NodeCallback<GType> {

	public abstract void onNode(NodeEvent event);

	/**
	 * A node that needs a synchronization, with the reason.
	 */
	public abstract void onFailure(SyncEvent event);

	/**
	 * An error the operation names with a code.
	 */
	public abstract void onError(ErrorEvent event);

	/**
	 * Any other failure, without a code.
	 */
	public abstract void onError(Throwable t);

}
