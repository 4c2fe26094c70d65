package nx.core.utils;

/**
 * Builds addresses.
 */
public class AddressUtils {

	/**
	 * The address of the node with the name below the node at the address.
	 */
	public static String join(String address, String name) {
		// Adds a slash only when the address lacks one: "a" with "b" and "a/" with "b" both give
		// "a/b".
		return address.endsWith("/") ? address + name : address + "/" + name;
	}

}
