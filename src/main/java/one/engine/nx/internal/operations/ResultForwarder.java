/*
 * Action passed to a subscription's stop call; performing it signals the done callback that was
 * given to EngineSubscriptionHandle.stop.
 */
package one.engine.nx.internal.operations;

import app.action.Action;
import ad.callbacks.DoneCallback;

class ResultForwarder implements Action {
	
	final EngineSubscriptionHandle owner;
	
	ResultForwarder(EngineSubscriptionHandle owner, DoneCallback result) {
		super();
		this.owner = owner;
		this.result = result;
	}

	private final DoneCallback result;

	@Override
	public void perform() {
		result.onDone();
	}

}
