package impl.decorator;

/**
 * Wraps another object.
 */
public interface Decorator {

	/**
	 * Returns the object this decorator wraps.
	 */
	Object getDecorated();

}
