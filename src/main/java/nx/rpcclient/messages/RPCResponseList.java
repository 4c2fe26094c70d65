package nx.rpcclient.messages;

import java.io.Serializable;
import java.util.List;

/**
 * The responses of a request, one for each message, in the order of the messages.
 */
public class RPCResponseList implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<?> responses;

	/**
	 * The list is kept as given, not copied; serializing needs every element to be Serializable.
	 */
	public RPCResponseList(final List<?> responses) {
		this.responses = responses;
	}

	/**
	 * Elements are untyped; the caller casts them.
	 */
	public List<?> getResponses() {
		return responses;
	}

}
