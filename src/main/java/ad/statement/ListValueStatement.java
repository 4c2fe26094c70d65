package ad.statement;

import ad.context.ClientContext;
import ad.dsl.Dsl;
import ad.operation.OperationFactory;

import java.util.List;

public class ListValueStatement extends ListStatement
{
    /**
     * The node is required and checked only by assertion.
     */
    public ListValueStatement(Object node, Dsl dsl, OperationFactory<List<String>> factory)
    {
        super(dsl, factory);
        assert node != null;
        this.node = node;
    }

    public List<String> execute(ClientContext context)
    {
        this.context = one.core.utils.Arguments.notNull(context);
        // The cast is unchecked; the factory must produce a list of strings.
        return (List<String>) build();
    }
}
