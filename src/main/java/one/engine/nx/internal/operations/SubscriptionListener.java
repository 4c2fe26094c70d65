package one.engine.nx.internal.operations;

import ad.client.Client;
import ad.engine.Subscription;
import ad.engine.SubscriptionCallback;

/**
 * Moves both subscription outcomes onto the client via runOnClient. key is the address resolved in
 * subscribe.
 */
class SubscriptionListener implements SubscriptionCallback {



	SubscriptionListener(SubscribeOperation owner,
			Client client,
			String key) {
		super();
		this.owner = owner;
		this.client = client;
		this.key = key;
	}

	final SubscribeOperation owner;

	private final Client client;
	private final String key;

	@Override
	public void onSubscribed(final Subscription internalSubscription) {

		Operations.runOnClient(client, new SubscribeTask(this, client, key, internalSubscription));
	
	}

	@Override
	public void onFailure(final Throwable error) {

		Operations.runOnClient(client, new SubscribeFailureTask(this, error));
		
	}

}
