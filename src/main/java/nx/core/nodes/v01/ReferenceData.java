/*
 * Holds the uri of a referenced node; getTarget, getUri and getId all return it, and equality and
 * hashing rest on it alone.
 */
package nx.core.nodes.v01;

import java.io.Serializable;

/**
 * A reference to the node at a uri.
 */
public class ReferenceData<GPType> implements Reference<GPType>, Serializable {

	private static final long serialVersionUID = 1L;

	private String target;

	public ReferenceData(String target) {
		// A null uri is refused at once with a NullPointerException.
		if (target == null) {
			throw new NullPointerException("Cannot reference uri <null>.");
		}
		this.target = target;
	}

	/**
	 * The uri of the node referenced.
	 */
	public String getTarget() {
		return target;
	}

	@Override
	public String getUri() {
		return target;
	}

	@Override
	public String getId() {
		return target;
	}

	@Override
	public int hashCode() {
		return target.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Only another ReferenceData can match, compared by uri.
		if (!(obj instanceof ReferenceData))
			return false;
		return target.equals(((ReferenceData<?>) obj).target);
	}

	@Override
	public String toString() {
		return "Nodes.reference(" + target + ")";
	}

	@Deprecated
	public ReferenceData() {
	}

}
