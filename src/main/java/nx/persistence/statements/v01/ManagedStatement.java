package nx.persistence.statements.v01;

import nx.core.Addressable;
import nx.core.Network;
import nx.persistence.validationmessages.ValidationMessage;

/**
 * A statement that can be checked against a network before it runs, and that is kept with the
 * node it is about.
 */
public interface ManagedStatement {

	/**
	 * The node the statement is kept with.
	 */
	Addressable getHook();

	/**
	 * Gives ok, or the reason the statement cannot run on this network.
	 */
	ValidationMessage validate(Network network);

}
