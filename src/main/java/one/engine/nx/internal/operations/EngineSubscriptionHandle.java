/*
 * Handle given to the subscriber inside a subscribed result. Stopping it stops the engine
 * subscription and then signals the done callback through a ResultForwarder.
 */
package one.engine.nx.internal.operations;

import ad.callbacks.DoneCallback;
import base.context.ExecutionContext;
import ad.client.MonitorHandle;
import ad.engine.Subscription;

class EngineSubscriptionHandle implements MonitorHandle {

	EngineSubscriptionHandle(SubscribeTask owner, Subscription subscription,
			ExecutionContext client) {
		super();
		this.owner = owner;
		this.subscription = subscription;
		this.client = client;
	}

	final SubscribeTask owner;
	private final Subscription subscription;
	private final ExecutionContext client;

	@Override
	public void stop(final DoneCallback result) {

		// The done callback is called from ResultForwarder.perform, so completion depends on the
		// subscription invoking that action.
		subscription.stop(new ResultForwarder(this, result));

	}

}
