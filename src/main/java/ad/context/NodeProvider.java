package ad.context;

/**
 * Accepts the nodes a statement may deliver.
 */
public interface NodeProvider<GType> {

	/**
	 * True when the statement may deliver this node.
	 */
	boolean accepts(GType node);

}
