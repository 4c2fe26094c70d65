package ad.context;

import ad.factory.NodeFactory;
import app.dsl.Dsl;

/**
 * The dsl a client is created with: it also makes the nodes of the client and turns the nodes of the
 * network into the form the client works with.
 */
public interface EngineContext extends Dsl, NodeFactory {

	/**
	 * Narrows the return type to Binding, so that callers can also wrap values at the address.
	 */
	@Override
	Binding forAddress(String address);

	Object createReference(String address);

	/**
	 * Makes the node at an address.
	 */
	interface Binding extends NodeFactory.Creation {

		/**
		 * The value as the node at the address.
		 */
		Object wrap(Object value);

	}

}
