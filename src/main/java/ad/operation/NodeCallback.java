package ad.operation;

import ad.callback.Callback;
import app.model.Result;

/**
 * Adapter that stores the delivered listener as the operation's result and then executes the
 * operation.
 */
class NodeCallback implements Callback
{
    final CallbackOperation operation;

    NodeCallback(CallbackOperation operation)
    {
        this.operation = operation;
    }

    public void accept(Result listener)
    {
        // The result must be set before build, since the built operation reads it.
        operation.result = one.core.utils.CommonUtils.requireNode(listener);
        operation.build();
    }

    @Override
    public void accept(Object listener)
    {
        // The raw interface entry point; anything other than a Result fails with
        // ClassCastException.
        accept((Result) listener);
    }
}
