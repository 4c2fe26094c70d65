package base.callback;

import base.event.ResultEvent;
import base.event.SyncEvent;
import base.event.UndefinedNodeEvent;

/**
 * Receives the outcome of a load as events; as a result callback it takes the results of a load
 * directly.
 */
public abstract class ResultCallback implements ad.callbacks.ResultCallback<Object> {

	public abstract void onResult(ResultEvent<Object> event);

	public abstract void onUndefined(UndefinedNodeEvent event);

	public abstract void onFailure(SyncEvent event);

	public abstract void onError(Throwable t);

	/**
	 * An undefined node and a required synchronization are told apart from a loaded node.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(Object result) {
		// Checked before the last branch, which takes any other result as a loaded one.
		if (result instanceof UndefinedNodeEvent) {
			onUndefined((UndefinedNodeEvent) result);
		} else if (result instanceof SyncEvent) {
			onFailure((SyncEvent) result);
		} else {
			// Any other result is cast unchecked; a result that is no ResultEvent fails here with
			// ClassCastException.
			onResult((ResultEvent<Object>) result);
		}
	}

	@Override
	public void onFailure(Throwable t) {
		// A failure of the load goes to onError.
		onError(t);
	}

}
