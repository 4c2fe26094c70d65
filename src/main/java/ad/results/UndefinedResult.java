package ad.results;

import base.context.ExecutionContext;
import base.event.UndefinedNodeEvent;

/**
 * A node that was to be loaded but is not defined.
 */
public class UndefinedResult<GType> extends UndefinedNodeEvent {

	private final GType reference;

	public UndefinedResult(ExecutionContext client, GType reference) {
		super(client);
		this.reference = reference;
	}

	/**
	 * The reference of the node that was requested but is not defined.
	 */
	public GType getReference() {
		return reference;
	}

}
