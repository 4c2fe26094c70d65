/*
 * Builds a new RemoveNodeOperation from each statement it is given, and keeps no state between
 * calls.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.ObjectBaseRequest;

import one.engine.nx.internal.operations.RemoveNodeOperation;

/**
 * Creates remove operations; the statement must be an ObjectBaseRequest.
 */
class RemoveFactory implements OperationFactory<Object>
{
    final EngineDsl factory;

    RemoveFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Object> create(Statement<Object> statement)
    {
        // The cast throws ClassCastException when the statement is not an ObjectBaseRequest.
        return new RemoveNodeOperation((ObjectBaseRequest) statement);
    }
}
