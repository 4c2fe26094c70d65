package ad.engine;

import ad.operation.Operation;
import ad.operation.OperationFactory;
import ad.operation.Statement;
import ad.operation.Unit;
import app.request.PostRequest;

import one.engine.nx.internal.operations.RemoteRequestOperation;

/**
 * Creates operations that post a message to a node on the server; the statement must be a
 * PostRequest.
 */
class PostFactory implements OperationFactory<Unit>
{
    final EngineDsl factory;

    PostFactory(EngineDsl factory)
    {
        this.factory = factory;
    }

    @Override
    public Operation<Unit> create(Statement<Unit> statement)
    {
        // Any statement that is not a PostRequest makes this cast throw a ClassCastException.
        return new RemoteRequestOperation((PostRequest) statement);
    }
}
