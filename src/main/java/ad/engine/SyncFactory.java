/*
 * Produces SyncOperation instances for Unit-typed statements; create casts the statement to
 * IndexedBaseRequest, so any other non-null statement type raises ClassCastException.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import app.request.IndexedBaseRequest;

import one.engine.nx.internal.operations.SyncOperation;

class SyncFactory implements OperationFactory<Unit>
{
    final EngineDsl factory;

    SyncFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Unit> create(Statement<Unit> statement)
    {
        return new SyncOperation((IndexedBaseRequest) statement);
    }
}
