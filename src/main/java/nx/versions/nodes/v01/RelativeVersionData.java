/*
 * Names a version by a reference to a chained version and an int offset from it; the class only
 * stores the two and leaves applying the offset to other code.
 */
package nx.versions.nodes.v01;

import java.io.Serializable;

import nx.core.nodes.v01.Reference;

/**
 * A version given by its distance from another version.
 */
public class RelativeVersionData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Reference<ChainedVersionData> relativeTo;
	private int delta;

	public RelativeVersionData(Reference<ChainedVersionData> relativeTo, int delta) {
		this.relativeTo = relativeTo;
		this.delta = delta;
	}

	public Reference<ChainedVersionData> getRelativeTo() {
		return relativeTo;
	}

	public int getDelta() {
		return delta;
	}

	/**
	 * The no-argument constructor leaves the reference null and the delta zero.
	 */
	@Deprecated
	public RelativeVersionData() {
	}

}
