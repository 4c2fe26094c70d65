package impl.util;

/**
 * Helpers for uris and types.
 */
public class CoreUtils {

	/**
	 * Drops trailing slashes, so "http://a/b/" and "http://a/b" name one node.
	 */
	public static String normalizeUri(String uri) {
		// uri must not be null.
		String normalized = uri;
		// A length above 1 keeps a lone "/" as it is, while "a///" becomes "a".
		while (normalized.length() > 1 && normalized.endsWith("/")) {
			normalized = normalized.substring(0, normalized.length() - 1);
		}
		return normalized;
	}

	public static String withTrailingSlash(String uri) {
		// Adds at most one slash: "a/" stays as it is, and "a" becomes "a/".
		return uri.endsWith("/") ? uri : uri + "/";
	}

	/**
	 * Null is an instance of nothing.
	 */
	public static boolean isInstance(Class<?> expected, Object o) {
		return expected.isInstance(o);
	}

}
