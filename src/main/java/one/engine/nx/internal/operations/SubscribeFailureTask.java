/*
 * Runnable that hands a subscription failure to the subscribe operation's policy, which it reaches
 * through the listener's owner.
 */
package one.engine.nx.internal.operations;

class SubscribeFailureTask implements Runnable {
	
	final SubscriptionListener owner;
	SubscribeFailureTask(SubscriptionListener owner, Throwable error) {
		super();
		this.owner = owner;
		this.error = error;
	}

	private final Throwable error;

	@Override
	public void run() {
		owner.owner.policy.onFailure(error);
	}

}
