/*
 * An exception that carries a code beside its message, along with the client it arose in.
 */
package base.event;

import base.context.ExecutionContext;

/**
 * An error that an operation names with a code.
 */
public class ErrorEvent extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Transient, so the context is not serialized and reads as null after deserialization.
	 */
	private final transient ExecutionContext context;
	private final String code;

	public ErrorEvent(ExecutionContext context, String code, String message) {
		super(message);
		this.context = context;
		this.code = code;
	}

	public ExecutionContext getContext() {
		return context;
	}

	public String getCode() {
		return code;
	}

}
