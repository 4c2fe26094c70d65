package ad.factory;

import one.core.nodes.OneTypedReference;

/**
 * Creates the nodes of a client.
 */
public interface NodeFactory {

	/**
	 * Returns the creation for one address; its create builds the node there.
	 */
	Creation forAddress(String address);

	/**
	 * Creates the node at an address.
	 */
	interface Creation {

		OneTypedReference<Object> create();

	}

}
