/*
 * List statement bound to a node at construction; execute stores the required context and builds,
 * returning the operation's string list instead of letting build create a context.
 */
package ad.statement;

import base.context.ExecutionContext;
import app.dsl.Dsl;
import ad.operation.OperationFactory;

import java.util.List;

public class ListValueStatement extends ListStatement
{
    public ListValueStatement(Object node, Dsl dsl, OperationFactory<List<String>> factory)
    {
        super(dsl, factory);
        assert node != null;
        this.node = node;
    }

    public List<String> execute(ExecutionContext context)
    {
        this.context = one.core.utils.CommonUtils.requireNode(context);
        return build();
    }
}
