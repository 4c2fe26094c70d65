/*
 * Runs on the client once the engine confirms a subscription, and delivers a SubscribedResult to
 * the operation's policy. The result holds a node created for the subscribed address and an
 * EngineSubscriptionHandle that can stop the subscription.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import ad.client.MonitorHandle;
import ad.engine.Subscription;
import ad.results.SubscribedResult;

class SubscribeTask implements Runnable {
	
	final SubscriptionListener owner;
	
	SubscribeTask(SubscriptionListener owner, ExecutionContext client,
			String key, Subscription subscription) {
		super();
		this.owner = owner;
		this.client = client;
		this.key = key;
		this.subscription = subscription;
	}

	private final ExecutionContext client;
	private final String key;
	private final Subscription subscription;
	

	@SuppressWarnings("rawtypes")
	@Override
	public void run() {
		final MonitorHandle listener = new EngineSubscriptionHandle(this, subscription, client);

		// key is the address resolved in subscribe, so the client's factory creates the node for
		// that same address.
		final SubscribedResult<MonitorHandle> result = new SubscribedResult<MonitorHandle>(
				client, client.getFactory().forAddress(key).create(),
				listener);

		owner.owner.policy.onResult(result);
	}

}
