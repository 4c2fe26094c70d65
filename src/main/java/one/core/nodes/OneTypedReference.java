package one.core.nodes;

/**
 * A reference to the node at an address, whose value has the given type.
 */
public interface OneTypedReference<GType> {

	/**
	 * OperationRunner builds the engine's reference from this address alone.
	 */
	String getAddress();

}
