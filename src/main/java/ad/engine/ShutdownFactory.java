/*
 * Creates a ShutdownOperation for a Unit-typed statement by casting it to ClientRequest; a
 * non-null statement of any other type makes the cast throw ClassCastException.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import app.request.ClientRequest;

import one.engine.nx.internal.operations.ShutdownOperation;

class ShutdownFactory implements OperationFactory<Unit>
{
    final EngineDsl factory;

    ShutdownFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Unit> create(Statement<Unit> statement)
    {
        return new ShutdownOperation((ClientRequest) statement);
    }
}
