/*
 * Pairs a value with the uri it is kept under: getValue and getDecorated both return the value,
 * and equality and hashing use both parts.
 */
package nx.core.decorators.v01;

import java.io.Serializable;

import impl.decorator.Decorator;
import nx.core.Addressable;

/**
 * A value that a network keeps under the given uri.
 */
public class AddressableValue<GPType> implements Addressable, Decorator, Serializable {

	private static final long serialVersionUID = 1L;

	private GPType value;
	private String uri;

	public AddressableValue(GPType value, String uri) {
		this.value = value;
		this.uri = uri;
	}

	@Override
	public String getUri() {
		return uri;
	}

	public GPType getValue() {
		return value;
	}

	@Override
	public Object getDecorated() {
		return value;
	}

	@Override
	public int hashCode() {
		// A null value counts as zero, so a uri whose hash is 1 with a null value gives 31.
		return 31 * uri.hashCode() + (value == null ? 0 : value.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// The exact class must match, so no subclass instance equals this one.
		if (obj == null || obj.getClass() != this.getClass())
			return false;
		AddressableValue<?> other = (AddressableValue<?>) obj;
		return uri.equals(other.uri) && (value == null ? other.value == null : value.equals(other.value));
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}

	/**
	 * Leaves value and uri null.
	 */
	@Deprecated
	public AddressableValue() {
	}

}
