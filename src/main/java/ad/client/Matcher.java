package ad.client;

/**
 * Accepts or refuses items.
 */
public interface Matcher<GType> {

	/**
	 * True to accept the item, false to refuse it.
	 */
	boolean matches(GType item);

}
