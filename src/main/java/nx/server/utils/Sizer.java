package nx.server.utils;

/**
 * Estimates the size of a node value.
 */
public interface Sizer {

	/**
	 * Works on an untyped value, so implementations decide what they can measure.
	 */
	int size(Object nodeValue);

}
