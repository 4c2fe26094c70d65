/*
 * Subscribes a monitor to a node: it resolves the node's address in the client's engine, preloads
 * the name if one is set, and subscribes with the request's interval and count. Outcomes come back
 * through a SubscriptionListener, while the caller receives a DispatchingListener around the
 * subscription.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import ad.client.MonitorHandle;
import base.runtime.Transaction;
import ad.engine.Subscription;
import ad.engine.SubscriptionCallback;
import ad.operation.Operation;
import app.request.MonitoringBaseRequest;
import nx.wrap.NodeWrapper;

public class SubscribeOperation extends MonitoringBaseRequest implements Operation {


	public SubscribeOperation(MonitoringBaseRequest request) {
		super(request);
	}

	public MonitorHandle subscribe(final ExecutionContext client) {

		final Transaction engine = NodeWrapper.getEngine(client);

		final String addr = OperationRunner.address(this.node,
				engine);

		// Preloaded before subscribing, so the monitor knows the name of the address.
		if (name != null)
			engine.preload(addr, name);

		final SubscriptionCallback observer = new SubscriptionListener(this, client, addr);

		final Subscription subscription = engine.getMonitor().subscribe(
				interval.get(), addr, count, observer);

		// The policy gets its own stop handle later, from SubscribeTask.
		return new DispatchingListener(this, subscription, client);
	}
	
	@Override
	public Object apply(final ExecutionContext client){
		return subscribe(client);
	}


}
