/*
 * Wraps a loaded value as a result event of a client and hands it back as a typed reference.
 */
package ad.results;

import base.context.ExecutionContext;
import base.event.ResultEvent;
import one.core.nodes.OneTypedReference;

/**
 * A node that has been loaded into a client.
 */
public class LoadedResult<GType> extends ResultEvent<GType> {

	private final GType reference;

	public LoadedResult(ExecutionContext client, GType reference) {
		super(client);
		this.reference = reference;
	}

	/**
	 * The cast throws ClassCastException unless the stored value is a OneTypedReference.
	 */
	public OneTypedReference<?> getReference() {
		return (OneTypedReference<?>) reference;
	}

	public ExecutionContext getClient() {
		return getContext();
	}

}
