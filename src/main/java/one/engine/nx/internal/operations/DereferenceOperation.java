/*
 * Follows a reference request: it looks up the value stored at the reference's address in the
 * client's engine. If that value is itself a reference, it returns a node reference for its URI;
 * otherwise it returns the value wrapped as a node.
 */
package one.engine.nx.internal.operations;

import base.context.ExecutionContext;
import base.runtime.Transaction;
import ad.operation.Operation;
import app.request.ReferenceRequest;
import nx.wrap.NodeWrapper;

import nx.core.Nodes;
import nx.core.nodes.v01.ReferenceData;

public class DereferenceOperation<GType> extends ReferenceRequest<GType> implements Operation<GType> {

	public DereferenceOperation(ReferenceRequest<GType> request) {
		super(request);
	}

	@SuppressWarnings("unchecked")
	@Override
	public GType apply(final ExecutionContext client) {

		final Transaction engine = NodeWrapper.getEngine(client);

		final Object ref = Nodes.lookup()
				.valueOf(Nodes.reference(reference.getAddress())).evaluate(engine);

		// A missing value is treated as an error, not as an undefined result: the code throws and
		// names the address.
		if (ref == null)
			throw new RuntimeException(
					"Node cannot be dereferenced. It returns <null>. Node: "
							+ reference.getAddress());

		// A stored reference is followed only one level, and its URI is not looked up again.
		if (ref instanceof ReferenceData) {
			
			return (GType) dsl.nodeReference(((ReferenceData) ref).getUri());
			
		} else {

			return (GType) dsl.toNode(ref);

		}

	}
}
