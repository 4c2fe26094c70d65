package one.common.nodes;

/**
 * A node that holds a JSON text.
 */
public interface OneJSON {

	/**
	 * The JSON text held by the node.
	 */
	String getJson();

}
