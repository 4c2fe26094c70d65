package nx.core.domain;

/**
 * Turns a node into another.
 */
public interface NodeTransformation {

	/**
	 * Gives the node that takes the place of the given one.
	 */
	Object transform(Object node);

}
