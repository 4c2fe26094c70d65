package one.core.nodes;

/**
 * A node of a client, known by its address.
 */
public interface OneNode {

	/**
	 * ReferenceData answers this with its uri, so both names agree.
	 */
	String getAddress();

}
