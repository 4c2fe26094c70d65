/*
 * Defined statement that also holds a node provider, a node source, a typed reference and a
 * callback of the third type parameter. The copy constructor copies all four references plus node
 * and name, while the context is reset to null by DefinedStatement's copy.
 */
package ad.statement;

import ad.context.NodeProvider;
import ad.context.NodeSource;
import app.dsl.Dsl;
import ad.operation.DefinedStatement;
import ad.operation.OperationFactory;

import one.core.nodes.OneTypedReference;

public class BaseStatement<ReturnType, NodeType, Callback> extends DefinedStatement<ReturnType>
{
    protected NodeProvider<NodeType> nodeProvider;
    protected NodeSource<NodeType> source;
    public OneTypedReference<?> reference;
    public Callback callback;

    public BaseStatement(BaseStatement<ReturnType, NodeType, Callback> statement)
    {
        super(statement);
        this.nodeProvider = statement.nodeProvider;
        this.source = statement.source;
        this.reference = statement.reference;
        this.callback = statement.callback;
    }

    public BaseStatement(Dsl dsl, OperationFactory<ReturnType> factory)
    {
        super(dsl, factory);
    }
}
