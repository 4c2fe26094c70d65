package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import ad.statement.BaseStatement;

import one.engine.nx.internal.operations.SelectChildrenOperation;

/**
 * Creates operations that select children; the statement must be a BaseStatement with a reference listener.
 */
class SelectFactory implements OperationFactory<Unit>
{
    final EngineDsl factory;

    SelectFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Unit> create(Statement<Unit> statement)
    {
        // Any statement that is not a BaseStatement makes this cast throw a ClassCastException.
        return new SelectChildrenOperation<Object>((BaseStatement) statement);
    }
}
