package one.engine.nx.internal.operations;

import ad.client.Client;
import ad.engine.Engine;
import ad.operation.Operation;
import app.request.BooleanRequest;
import nx.wrap.NodeWrapper;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.core.nodes.v01.Reference;

public class ConditionOperation extends BooleanRequest implements Operation{

	public ConditionOperation(BooleanRequest request) {
		super(request);
	}
	
	/**
	 * Checks synchronously whether the resolved node exists in the engine. The Boolean comes
	 * straight from the query and is not unboxed here.
	 */
	public Boolean evaluateCondition(final Client client) {

		final Engine engine = NodeWrapper.getEngine(client);

		final Reference condition = Operations.resolveReference(value, engine);
	
		final Boolean conditionValue = (Boolean) Nodes.exists().of(Nodes.reference((Addressable) condition)).query()
				.evaluate(engine);

		
		return conditionValue;

	};
	
	@Override
	public Object apply(final Client client){
		return evaluateCondition(client);
	}

}
