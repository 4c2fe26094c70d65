package one.common.nodes;

/**
 * A node that holds bytes of a mime type.
 */
public interface OneBytes {

	/**
	 * The bytes of the node, typed by getMimeType().
	 */
	byte[] getData();

	String getMimeType();

}
