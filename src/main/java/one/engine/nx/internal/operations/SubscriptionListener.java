/*
 * Receives subscription outcomes from the engine monitor. Success becomes a SubscribeTask and
 * failure becomes a SubscribeFailureTask, so the owning operation's policy is reached only from
 * those scheduled tasks.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import ad.engine.Subscription;
import ad.engine.SubscriptionCallback;

/**
 * Moves both subscription outcomes onto the client via OperationRunner.schedule. key is the address resolved in
 * subscribe.
 */
class SubscriptionListener implements SubscriptionCallback {



	SubscriptionListener(SubscribeOperation owner,
			ExecutionContext client,
			String key) {
		super();
		this.owner = owner;
		this.client = client;
		this.key = key;
	}

	final SubscribeOperation owner;

	private final ExecutionContext client;
	private final String key;

	@Override
	public void onSubscribed(final Subscription internalSubscription) {

		// The engine's subscription object is passed along so the task can build a stop handle
		// from it.
		OperationRunner.schedule(client, new SubscribeTask(this, client, key, internalSubscription));
	
	}

	@Override
	public void onFailure(final Throwable error) {

		OperationRunner.schedule(client, new SubscribeFailureTask(this, error));
		
	}

}
