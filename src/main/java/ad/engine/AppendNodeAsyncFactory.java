/*
 * Turns a statement into an AddNodeOperation, the same way as the other add-node factories in this
 * package.
 */
package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import app.request.BaseRequest;

import one.engine.nx.internal.operations.AddNodeOperation;

class AppendNodeAsyncFactory implements OperationFactory
{
    final EngineDsl factory;

    AppendNodeAsyncFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation create(Statement statement)
    {
        // A non-null statement that is not a BaseRequest fails here with ClassCastException.
        return new AddNodeOperation<>((BaseRequest) statement);
    }
}
