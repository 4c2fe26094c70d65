package nx.core.utils;

/**
 * Holds a value.
 */
public interface Holder<GType> {

	/**
	 * The held value.
	 */
	GType get();

}
