/*
 * Turns Unit-typed statements into HandleOperation instances; create casts the statement to
 * HandleRequest and throws ClassCastException for any other non-null type.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import app.request.HandleRequest;

import one.engine.nx.internal.operations.HandleOperation;

class SessionFactory implements OperationFactory<Unit>
{
    final EngineDsl factory;

    SessionFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Unit> create(Statement<Unit> statement)
    {
        return new HandleOperation((HandleRequest) statement);
    }
}
