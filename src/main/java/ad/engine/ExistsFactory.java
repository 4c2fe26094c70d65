package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.BooleanRequest;

import one.engine.nx.internal.operations.ConditionOperation;

/**
 * Creates operations that check whether a node exists; the statement must be a BooleanRequest.
 */
class ExistsFactory implements OperationFactory<Boolean>
{
    final EngineDsl factory;

    ExistsFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Boolean> create(Statement<Boolean> statement)
    {
        return new ConditionOperation((BooleanRequest) statement);
    }
}
