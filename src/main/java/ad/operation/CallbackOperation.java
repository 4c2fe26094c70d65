package ad.operation;

import ad.callback.Callback;
import base.context.ExecutionContext;
import app.request.BaseRequest;

/**
 * Request that is run through a callback rather than returning its result directly.
 */
public class CallbackOperation extends BaseRequest
{
    public CallbackOperation(BaseRequest request)
    {
        super(request);
    }

    /**
     * Unlike NamedStatement, a null or blank name is tolerated here and simply leaves the label unset.
     */
    public CallbackOperation withName(String nodeName)
    {
        final String name = one.core.utils.CommonUtils.normalize(nodeName);

        if (name != null) {
            active = true;
            label = name;
        }

        return this;
    }

    /**
     * The context must be stored before the callback fires, because build runs later from
     * NodeCallback.
     */
    public Callback createCallback(ExecutionContext context)
    {
        this.context = one.core.utils.CommonUtils.requireNode(context);
        return new NodeCallback(this);
    }
}
