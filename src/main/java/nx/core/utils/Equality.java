package nx.core.utils;

/**
 * Equality of nodes that may be null.
 */
public class Equality {

	public static boolean areEqual(Object a, Object b) {
		// Also covers two nulls; a null a with a non-null b is unequal.
		if (a == b)
			return true;
		return a != null && a.equals(b);
	}

}
