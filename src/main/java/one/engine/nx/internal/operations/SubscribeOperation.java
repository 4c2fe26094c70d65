package one.engine.nx.internal.operations;

import ad.client.Client;
import ad.client.MonitorHandle;
import ad.engine.Engine;
import ad.engine.Subscription;
import ad.engine.SubscriptionCallback;
import ad.operation.Operation;
import app.request.MonitoringBaseRequest;
import nx.wrap.NodeWrapper;

public class SubscribeOperation extends MonitoringBaseRequest implements Operation {


	public SubscribeOperation(MonitoringBaseRequest request) {
		super(request);
	}

	public MonitorHandle subscribe(final Client client) {

		final Engine engine = NodeWrapper.getEngine(client);

		final String addr = Operations.resolveAddress(this.reference,
				engine);

		// Registered before subscribing, so the monitor sees the canonical form of the address.
		if (canon != null)
			engine.registerCanonical(addr, canon);

		final SubscriptionCallback observer = new SubscriptionListener(this, client, addr);

		final Subscription subscription = engine.getMonitor().subscribe(
				interval.get(), addr, count, observer);

		// Returned at once. The callback gets a separate handle later, when onSubscribed runs on
		// the client.
		final MonitorHandle listener = new DispatchingListener(this, subscription, client);
		return listener;
	}
	
	@Override
	public Object apply(final Client client){
		return subscribe(client);
	}


}
