package ad.model;

/**
 * The data of a node.
 */
public interface NodeData<GType> {

	/**
	 * The value of the node, typed by GType.
	 */
	GType getValue();

}
