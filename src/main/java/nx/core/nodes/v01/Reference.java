package nx.core.nodes.v01;

import nx.core.Addressable;

/**
 * A handle on the node at a uri; two references to one uri are equal.
 */
public interface Reference<GPType> extends Addressable {

	/**
	 * The id of the node, which is its uri.
	 */
	String getId();

}
