/*
 * A serializable OnePortTyped pairing a typed reference to a port with the type name the port
 * expects; both are stored as given and returned unchanged. Serializing it also serializes the
 * reference, which must itself be serializable.
 */
package one.common.nodes.v01;

import java.io.Serializable;

import one.common.nodes.OnePortTyped;
import one.core.nodes.OneTypedReference;

public class OnePortTypedData<GType> implements OnePortTyped<GType>, Serializable {

	private static final long serialVersionUID = 1L;

	private final OneTypedReference<GType> reference;
	private final String expectedType;

	public OnePortTypedData(OneTypedReference<GType> reference, String expectedType) {
		this.reference = reference;
		this.expectedType = expectedType;
	}

	@Override
	public OneTypedReference<GType> getReference() {
		return reference;
	}

	@Override
	public String getExpectedType() {
		return expectedType;
	}

}
