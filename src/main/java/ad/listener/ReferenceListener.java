package ad.listener;

import base.event.ChildrenEvent;
import base.event.SyncEvent;

/**
 * Receives the children a statement selects.
 */
public interface ReferenceListener<GType> {

	/**
	 * Called with the selected children; errors and failed syncs arrive separately.
	 */
	void onChildren(ChildrenEvent event);

	void onError(Throwable t);

	void onFailure(SyncEvent event);

}
