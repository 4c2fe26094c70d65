package nx.persistence.validationmessages;

import java.io.Serializable;
import java.util.List;

import nx.persistence.ModifyingStatement;

/**
 * The outcome of checking a statement against a network: ok, or what keeps the statement from
 * running.
 */
public class ValidationMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String text;
	private final boolean error;
	private final List<Object> nodes;

	public ValidationMessage(String text, boolean error, List<Object> nodes) {
		this.text = text;
		this.error = error;
		this.nodes = nodes;
	}

	/**
	 * Read from outside the package through ValidationMessages.isError.
	 */
	boolean isError() {
		return error;
	}

	/**
	 * The text of the message about the statement.
	 */
	public String getMessage(ModifyingStatement statement) {
		// With text "x" and no nodes this gives "x Statement: [s]". Nodes are listed only when
		// present.
		return text + (nodes == null ? "" : " Nodes: " + nodes) + " Statement: [" + statement + "]";
	}

	@Override
	public String toString() {
		return text;
	}

}
