/*
 * Produces LoadOperation instances for Unit-typed statements; create casts the statement to
 * OptionsBaseRequest and fails with ClassCastException for any other non-null statement type.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import app.request.OptionsBaseRequest;

import one.engine.nx.internal.operations.LoadOperation;

class LoadFactory implements OperationFactory<Unit>
{
    final EngineDsl factory;

    LoadFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Unit> create(Statement<Unit> statement)
    {
        return new LoadOperation<>((OptionsBaseRequest) statement);
    }
}
