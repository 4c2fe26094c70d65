package nx.core.statements;

/**
 * Usually represents a simple transaction where two nodes are involved.
 */
public interface NodePair
{
    /**
     * The node that receives the other node of the pair.
     */
    public abstract Object getToNode();

    /**
     * The node being added to, or moved under, getToNode.
     */
    public abstract Object getWhichNode();
}
