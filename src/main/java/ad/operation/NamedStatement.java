package ad.operation;

import ad.context.ClientContext;
import app.request.BaseRequest;

/**
 * Statement supporting naming for statements, which support it.
 */
public class NamedStatement extends BaseRequest
{
    /**
     * Binds the caller's context before building, so the dsl fallback context in Statement.build
     * is never used here.
     */
    public Object execute(ClientContext context)
    {
        one.core.utils.Arguments.notNull(context);
        this.context = context;
        return build();
    }

    /**
     * A blank or null-normalized name leaves the statement untouched and inactive.
     */
    public NamedStatement withName(String nodeName)
    {
        assert nodeName != null;
        String name = one.core.utils.Arguments.normalize(nodeName);

        if (name == null) {
            return this;
        }

        this.label = name;
        this.active = true;

        return this;
    }

    public NamedStatement(BaseRequest t)
    {
        super(t);
    }
}
