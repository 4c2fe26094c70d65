/*
 * Statement that must be given a callback before building; build delegates to buildCallback, which
 * checks the callback and then runs the DefinedStatement build.
 */
package ad.operation;

import app.dsl.Dsl;

public abstract class CallbackStatement<CallbackType> extends DefinedStatement
{
    public CallbackType callback;

    public Unit buildCallback()
    {
        ad.util.Preconditions.checkState(
                callback != null,
                "Callback must not be <null>"
        );

        // The cast throws ClassCastException unless the operation returns a Unit or null.
        return (Unit) super.build();
    }

    public CallbackStatement(CallbackStatement<CallbackType> statement)
    {
        super(statement);
        // The copy shares the same callback object as the source statement.
        this.callback = statement.callback;
    }

    public CallbackStatement(Dsl dsl, OperationFactory operationFactory)
    {
        super(dsl, operationFactory);
    }

    @Override
    public Object build()
    {
        return this.buildCallback();
    }
}
