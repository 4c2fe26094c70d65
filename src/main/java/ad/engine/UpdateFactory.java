/*
 * Creates an UpdateNodeOperation for each Object-typed statement by casting it to GenericRequest,
 * which throws ClassCastException for other non-null types.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.GenericRequest;

import one.engine.nx.internal.operations.UpdateNodeOperation;

class UpdateFactory implements OperationFactory<Object>
{
    final EngineDsl factory;

    UpdateFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Object> create(Statement<Object> statement)
    {
        return new UpdateNodeOperation<>((GenericRequest) statement);
    }
}
