package ad.operation;

import app.dsl.Dsl;
import app.model.Result;

/**
 * Defines node based statements.
 *
 * @param <NodeType> the type of the nodes handled.
 */
public class NodeStatement<NodeType> extends DefinedStatement<NodeType>
{
    /**
     * Listener holding the result delivered for this node; copied by reference, not duplicated.
     */
    public Result<NodeType> result;
    /**
     * Whether the node may be absent; fixed at construction and carried over by the copy
     * constructor.
     */
    protected boolean optional;

    public NodeStatement(boolean optional, Dsl dsl, OperationFactory<NodeType> factory)
    {
        super(dsl, factory);
        this.optional = optional;
    }

    public NodeStatement(NodeStatement<NodeType> statement)
    {
        super(statement);
        this.result = statement.result;
        this.optional = statement.optional;
    }
}
