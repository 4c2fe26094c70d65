/*
 * Base statement fixed to Unit results and a ReferenceListener callback over the node type; it
 * adds nothing beyond the two constructors.
 */
package ad.statement;

import app.dsl.Dsl;
import ad.listener.ReferenceListener;
import ad.operation.OperationFactory;
import ad.operation.Unit;

public class NodeCallbackStatement<NodeType> extends BaseStatement<Unit, NodeType, ReferenceListener<NodeType>>
{
    public NodeCallbackStatement(Dsl dsl, OperationFactory<Unit> factory)
    {
        super(dsl, factory);
    }

    public NodeCallbackStatement(BaseStatement<Unit, NodeType, ReferenceListener<NodeType>> statement)
    {
        super(statement);
    }
}
