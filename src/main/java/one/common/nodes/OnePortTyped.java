package one.common.nodes;

import one.core.nodes.OneTypedReference;

/**
 * A node that refers to a port with the type the port expects.
 */
public interface OnePortTyped<GType> {

	/**
	 * The port this node refers to, with its expected type.
	 */
	OneTypedReference<GType> getReference();

	String getExpectedType();

}
