package nx.sync;

import java.io.Serializable;

/**
 * Why a synchronization was refused or failed; handed on with a message.
 */
public class Authorization implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String reason;

	public Authorization(String reason) {
		this.reason = reason;
	}

	/**
	 * The reason followed by the message.
	 */
	public String withMessage(String message) {
		// E.g. reason "denied" and message "no key" give "denied: no key"; a null message gives
		// "denied: null".
		return reason + ": " + message;
	}

	@Override
	public String toString() {
		// Only the reason, without any message.
		return reason;
	}

}
