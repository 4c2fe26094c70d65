package one.core.utils;

/**
 * Checks of values that hand the value back.
 */
public class Checks {

	public static <T> T checkNotNull(T value) {
		if (value == null)
			throw new IllegalArgumentException("Value must not be <null>.");
		return value;
	}

	public static String checkNotEmpty(String value) {
		// A null fails here with the null message, so the empty test never sees null.
		if (checkNotNull(value).isEmpty())
			throw new IllegalArgumentException("Value must not be empty.");
		return value;
	}

	/**
	 * The value, not null, as the type the caller expects.
	 */
	@SuppressWarnings("unchecked")
	public static <R> R checkNotNullAs(Object value) {
		// The cast is unchecked, so a wrong type fails only where the caller uses the result.
		return (R) checkNotNull(value);
	}

}
