package ad.context;

/**
 * Accepts the nodes a statement may select.
 */
public interface NodeSource<GType> {

	/**
	 * True when the statement may select this node.
	 */
	boolean accepts(GType node);

}
