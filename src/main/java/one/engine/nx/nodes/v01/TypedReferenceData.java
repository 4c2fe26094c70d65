package one.engine.nx.nodes.v01;

/**
 * A reference to the node at an address whose value has the type of the reference.
 */
public class TypedReferenceData<GType> extends ReferenceData<GType> {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds no state; the value type lives only in the type parameter.
	 */
	public TypedReferenceData(String address) {
		super(address);
	}

	@Deprecated
	public TypedReferenceData() {
	}

}
