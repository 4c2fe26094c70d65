package ad.filter;

/**
 * Accepts some objects.
 */
public interface ObjectFilter {

	/**
	 * True when the filter keeps the given object.
	 */
	boolean accepts(Object object);

}
