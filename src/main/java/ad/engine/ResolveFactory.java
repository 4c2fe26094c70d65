/*
 * Builds a new ReferenceResolveOperation, typed to Object, for each statement it is given, and
 * keeps no state between calls.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.TypedReferenceRequest;

import one.engine.nx.internal.operations.ReferenceResolveOperation;

/**
 * Raw-typed factory producing a reference resolve operation from a TypedReferenceRequest statement.
 */
class ResolveFactory implements OperationFactory
{
    final EngineDsl factory;

    ResolveFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation create(Statement statement)
    {
        // The cast throws ClassCastException for any statement that is not a
        // TypedReferenceRequest.
        return new ReferenceResolveOperation<Object>((TypedReferenceRequest) statement);
    }
}
