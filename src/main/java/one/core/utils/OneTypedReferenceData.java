package one.core.utils;

import java.io.Serializable;

import one.core.nodes.OneTypedReference;

/**
 * A reference to the node at an address, with the type of its value.
 */
public class OneTypedReferenceData<GType> implements OneTypedReference<GType>, Serializable {

	private static final long serialVersionUID = 1L;

	private final String address;
	private final Class<GType> type;

	/**
	 * Neither argument is checked; a null address is handed back as is.
	 */
	public OneTypedReferenceData(String address, Class<GType> type) {
		this.address = address;
		this.type = type;
	}

	@Override
	public String getAddress() {
		return address;
	}

}
