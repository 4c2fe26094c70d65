/*
 * Decides whether an object counts as an instance of a class. Three node types are checked with
 * Java's own instanceof; any other case goes to CoreUtils.isInstance.
 */
package nx.core.utils;

import impl.util.CoreUtils;
import nx.core.Addressable;
import nx.core.decorators.v01.TemporaryAddressableDecorator;
import nx.core.nodes.v01.Reference;

public class InstanceMatching {
	public static boolean isInstanceOf(Class<? extends Object> expected, Object o) {

		// Each shortcut needs the class to be exactly the listed type and the object to be of that
		// type. If a shortcut does not apply, the check goes on to the next one.
		if (o instanceof Addressable &&
				expected.equals(Addressable.class)) {
			return true;
		}

		if (o instanceof TemporaryAddressableDecorator &&
				expected.equals(TemporaryAddressableDecorator.class)) {
			return true;
		}

		if (o instanceof Reference &&
				expected.equals(Reference.class)) {
			return true;
		}

		return CoreUtils.isInstance(expected, o);
	}
}
