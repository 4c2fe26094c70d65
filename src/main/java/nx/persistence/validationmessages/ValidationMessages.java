/*
 * Builds the ValidationMessage values that validation returns: one shared ok message and error
 * messages with fixed texts. Every error but hasOtherParents carries no nodes, so getMessage
 * appends only the statement to them.
 */
package nx.persistence.validationmessages;

import java.util.List;

/**
 * The outcomes of validating a managed statement.
 */
public class ValidationMessages {

	/**
	 * Shared, so every ok() call returns the same instance.
	 */
	private static final ValidationMessage OK = new ValidationMessage("ok", false, null);

	public static ValidationMessage ok() {
		return OK;
	}

	public static ValidationMessage error(String text) {
		return new ValidationMessage(text, true, null);
	}

	public static ValidationMessage targetNotInNetwork() {
		return error("Target node is not defined in network.");
	}

	public static ValidationMessage conflictingConnection() {
		return error("Node is already connected to the target node.");
	}

	public static ValidationMessage alreadyInNetwork() {
		return error("Node is already defined in network.");
	}

	public static ValidationMessage notInNetwork() {
		return error("Node is not defined in network.");
	}

	public static ValidationMessage fromNodeNotInNetwork() {
		return error("Node to remove from is not defined in network.");
	}

	public static ValidationMessage whichNodeNotInNetwork() {
		return error("Node to remove is not defined in network.");
	}

	public static ValidationMessage notConnected() {
		return error("Nodes are not connected.");
	}

	/**
	 * The parents are kept with the message and getMessage appends them; for an ArrayList of a and
	 * b the text reads "Node has other parents. Nodes: [a, b] Statement: [...]".
	 */
	public static ValidationMessage hasOtherParents(List<Object> parents) {
		return new ValidationMessage("Node has other parents.", true, parents);
	}

	public static ValidationMessage replacedNodeNotInNetwork() {
		return error("Node to replace is not defined in network.");
	}

	/**
	 * Reads the package-private flag for callers outside this package; true for every message
	 * built here except ok().
	 */
	public static boolean isError(ValidationMessage message) {
		return message.isError();
	}

}
