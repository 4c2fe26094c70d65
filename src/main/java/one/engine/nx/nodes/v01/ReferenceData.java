package one.engine.nx.nodes.v01;

import one.core.nodes.OneNode;
import one.core.nodes.OneTypedReference;

/**
 * A client's reference to the node at an address, which also names that node to the server; in
 * the network it is the reference to the node at that uri.
 */
public class ReferenceData<GType> extends nx.core.nodes.v01.ReferenceData<GType> implements OneTypedReference<GType>, OneNode {

	private static final long serialVersionUID = 1L;

	public ReferenceData(String address) {
		super(address);
	}

	@Override
	public String getAddress() {
		// The address is the uri held by the network reference, so both views of the node always
		// agree.
		return getUri();
	}

	/**
	 * The uri is left to the superclass's no-argument constructor.
	 */
	@Deprecated
	public ReferenceData() {
	}

}
