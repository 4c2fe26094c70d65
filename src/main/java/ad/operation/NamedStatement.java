/*
 * Request that can be labelled and run in a given context: withName sets label and active only
 * when normalize yields a non-null name, and execute stores the context before building.
 */
package ad.operation;

import base.context.ExecutionContext;
import app.request.BaseRequest;

/**
 * Statement supporting naming for statements, which support it.
 */
public class NamedStatement extends BaseRequest
{
    public Object execute(ExecutionContext context)
    {
        one.core.utils.CommonUtils.requireNode(context);
        this.context = context;
        return build();
    }

    public NamedStatement withName(String nodeName)
    {
        // With assertions disabled, a null name is passed on to normalize instead of being
        // rejected.
        assert nodeName != null;
        String name = one.core.utils.CommonUtils.normalize(nodeName);

        if (name == null) {
            return this;
        }

        this.label = name;
        this.active = true;

        return this;
    }

    public NamedStatement(BaseRequest request)
    {
        super(request);
    }
}
