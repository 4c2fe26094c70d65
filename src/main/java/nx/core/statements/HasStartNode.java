package nx.core.statements;

/**
 * Marks a statement that reads the network from a start node.
 */
public interface HasStartNode {

}
