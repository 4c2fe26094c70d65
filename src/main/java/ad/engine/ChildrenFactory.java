package ad.engine;

import java.util.List;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.statement.ListStatement;

import one.engine.nx.internal.operations.GetChildrenOperation;

/**
 * Creates operations that list the children of a node; the statement must be a ListStatement.
 */
class ChildrenFactory implements OperationFactory<List<String>>
{
    final EngineDsl factory;

    ChildrenFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<List<String>> create(Statement<List<String>> statement)
    {
        // Any other statement type throws ClassCastException; the operation gives the children's
        // addresses as strings.
        return new GetChildrenOperation((ListStatement) statement);
    }
}
