package one.core.nodes;

/**
 * A named value that a node holds.
 */
public interface OneValue<GType> {

	/**
	 * Only the value is read through this interface; the name is not.
	 */
	GType getValue();

}
