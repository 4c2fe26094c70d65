/*
 * Statement carrying a target node and a name; build refuses to run while node is null, then
 * defers to Statement.build, which supplies a context if none was set.
 */
package ad.operation;

import app.dsl.Dsl;

public class DefinedStatement<ReturnType> extends Statement<ReturnType>
{
    public Object node;
    public String name;

    @Override
    public ReturnType build()
    {
        ad.util.Preconditions.checkState(
                node != null,
                "Statement should define a node and not <null>."
        );
        return super.build();
    }

    public DefinedStatement(Dsl dsl, OperationFactory<ReturnType> factory)
    {
        super(dsl, factory);
    }

    public DefinedStatement(DefinedStatement<ReturnType> statement)
    {
        // The copy takes dsl and factory but not the context, so it starts with a null context and
        // build creates one.
        super(statement.dsl, statement.operationFactory);
        this.node = statement.node;
        this.name = statement.name;
    }

}
