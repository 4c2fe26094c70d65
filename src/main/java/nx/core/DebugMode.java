package nx.core;

/**
 * Debug mode records where operations were started, so that late failures can tell; it is on
 * when the system property nx.debug is true.
 */
public class DebugMode {

	public static boolean isEnabled() {
		// True only when the property equals "true", ignoring case; an unset property means off.
		return Boolean.getBoolean("nx.debug");
	}

}
