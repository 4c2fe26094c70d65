/*
 * Turns the statement built by the dsl's dereference call into a DereferenceOperation; the raw
 * types let it return an untyped operation, and a statement that is not a ReferenceRequest fails
 * with ClassCastException.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.ReferenceRequest;

import one.engine.nx.internal.operations.DereferenceOperation;

/**
 * Raw-typed factory producing a dereference operation from a ReferenceRequest statement.
 */
class DereferenceFactory implements OperationFactory
{
    final EngineDsl factory;

    DereferenceFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation create(Statement statement)
    {
        return new DereferenceOperation<Object>((ReferenceRequest) statement);
    }
}
