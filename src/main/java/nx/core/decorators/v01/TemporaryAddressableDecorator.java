/*
 * Wraps a node with an address, handing the node back typed as given from both getValue and
 * getDecorated.
 */
package nx.core.decorators.v01;

import java.io.Serializable;

import impl.decorator.Decorator;
import nx.core.Addressable;

/**
 * Gives a node an address while it is handed around; a network keeps the decorated node itself
 * under that address.
 */
public class TemporaryAddressableDecorator<GPType> implements Addressable, Decorator, Serializable {

	private static final long serialVersionUID = 1L;

	private GPType decorated;
	private String address;

	public TemporaryAddressableDecorator(GPType decorated, String address) {
		this.decorated = decorated;
		this.address = address;
	}

	@Override
	public String getUri() {
		return address;
	}

	public GPType getValue() {
		return decorated;
	}

	@Override
	public GPType getDecorated() {
		return decorated;
	}

	@Override
	public int hashCode() {
		// Hashes only the address, so decorators that are equal always hash alike, while different
		// nodes under one address share a hash but stay unequal.
		return address.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses instanceof, unlike AddressableValue's exact class check, so a subclass instance can
		// equal this one.
		if (!(obj instanceof TemporaryAddressableDecorator))
			return false;
		TemporaryAddressableDecorator<?> other = (TemporaryAddressableDecorator<?>) obj;
		return address.equals(other.address) && (decorated == null ? other.decorated == null : decorated.equals(other.decorated));
	}

	@Override
	public String toString() {
		// A node n at address a prints as "n (a)".
		return decorated + " (" + address + ")";
	}

	@Deprecated
	public TemporaryAddressableDecorator() {
	}

}
