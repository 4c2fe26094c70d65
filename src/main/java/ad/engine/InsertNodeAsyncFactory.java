/*
 * Factory that builds an AddNodeOperation from a statement, the same construction the append
 * factories in this package perform.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.BaseRequest;

import one.engine.nx.internal.operations.AddNodeOperation;

class InsertNodeAsyncFactory implements OperationFactory
{
    final EngineDsl factory;

    InsertNodeAsyncFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation create(Statement statement)
    {
        // Passing a non-null statement that is not a BaseRequest raises ClassCastException at this
        // cast.
        return new AddNodeOperation<>((BaseRequest) statement);
    }
}
