/*
 * Keeps a serializable value under a name; only the value has a getter, and the name is seen only
 * in the toString output.
 */
package one.engine.nx.nodes.v01;

import java.io.Serializable;

import one.core.nodes.OneValue;

/**
 * A serializable value under a name.
 */
public class OneValueData<GType extends Serializable> implements OneValue<GType>, Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private GType value;

	public OneValueData(String name, GType value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public GType getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "One.value(" + name + ", " + value + ")";
	}

	/**
	 * The no-argument constructor leaves both fields null, so toString then prints null for name
	 * and value.
	 */
	@Deprecated
	public OneValueData() {
	}

}
