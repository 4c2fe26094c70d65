package app.util;

import java.util.ArrayList;
import java.util.List;

import impl.util.CoreUtils;

/**
 * Helpers for lists and for the ids of nodes.
 */
public class TreeListConverter {

	/**
	 * A copy that the caller may change.
	 */
	public static <T> List<T> convert(List<T> list) {
		// Changes to the copy don't reach the given list.
		return new ArrayList<T>(list);
	}

	public static <T> List<T> toList(T item) {
		// Room for the single item; the list can still grow.
		List<T> list = new ArrayList<T>(1);
		list.add(item);
		return list;
	}

	public static String normalizeUri(String uri) {
		return CoreUtils.normalizeUri(uri);
	}

	/**
	 * The address with one trailing slash, so that a name can be appended.
	 */
	public static String toPrefix(String address) {
		return CoreUtils.withTrailingSlash(normalizeUri(address));
	}

	/**
	 * The letters and digits of the text, at most max of them, so that they can stand in a uri.
	 */
	public static String abbreviate(String text, int max) {
		// A max of 0 gives an empty string; a negative max throws NegativeArraySizeException here.
		StringBuilder builder = new StringBuilder(max);
		for (int i = 0; i < text.length() && builder.length() < max; i++) {
			char c = text.charAt(i);
			// Only ASCII letters and digits are kept; for example "Ab-1é" with max 3 gives "Ab1".
			if (Character.isLetterOrDigit(c) && c < 128) {
				builder.append(c);
			}
		}
		return builder.toString();
	}

	public static String shortName(Class<?> type) {
		// The simple name has no package and is empty for an anonymous class.
		return type.getSimpleName();
	}

}
