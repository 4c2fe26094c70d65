package nx.core.statements;

/**
 * A statement about one node.
 */
public interface NodeStatement<GPNode> {

	/**
	 * What the statement starts from. Some statements return an id or a reference here rather than
	 * a node.
	 */
	GPNode getNode();

}
