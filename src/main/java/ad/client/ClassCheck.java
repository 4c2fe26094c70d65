package ad.client;

/**
 * Accepts the items of some classes.
 */
public interface ClassCheck<GType> {

	/**
	 * True when the item's class is one this check accepts.
	 */
	boolean accepts(GType item);

}
