/*
 * Evaluates a boolean request by checking whether the client's engine contains the node that the
 * request's value refers to.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.runtime.Transaction;
import ad.operation.Operation;
import app.request.BooleanRequest;
import nx.wrap.NodeWrapper;

import nx.core.Nodes;
import nx.core.nodes.v01.Reference;

public class ConditionOperation extends BooleanRequest implements Operation{

	public ConditionOperation(BooleanRequest request) {
		super(request);
	}
	
	public Boolean evaluateCondition(final ExecutionContext client) {

		final Transaction engine = NodeWrapper.getEngine(client);

		// value is resolved to a reference in the same engine transaction that then runs the
		// contains query.
		final Reference condition = OperationRunner.reference(value, engine);
	
		// The query result is cast to Boolean, and apply returns it unchanged.
		return (Boolean) Nodes.contains().of(Nodes.reference(condition)).build()
				.evaluate(engine);

	}
	
	@Override
	public Object apply(final ExecutionContext client){
		return evaluateCondition(client);
	}

}
