/*
 * Defined statement whose operations return a list of strings; copying keeps node and name but not
 * the context.
 */
package ad.statement;

import app.dsl.Dsl;
import ad.operation.DefinedStatement;
import ad.operation.OperationFactory;

import java.util.List;

public class ListStatement extends DefinedStatement<List<String>>
{
    public ListStatement(Dsl dsl, OperationFactory<List<String>> factory)
    {
        super(dsl, factory);
    }

    public ListStatement(ListStatement statement)
    {
        super(statement);
    }
}
