/*
 * Lets callers tell a deliberate null apart from a missing argument: shared sentinel objects stand
 * for an intended null, while a real null is rejected. Each require method throws
 * IllegalArgumentException on null and then maps a sentinel back to null by identity. Only the
 * exact cached instance counts as a sentinel; an equal but separate object is returned unchanged.
 */
package one.core.utils;

import ad.callback.Callback;
import ad.client.ClassCheck;
import base.context.ExecutionContext;
import ad.client.Matcher;

import one.core.nodes.OneTypedReference;

/**
 * Null checkers with effect. :)
 *
 */
public class CommonUtils {
	
	// cached instances
	
	private static final ExecutionContext NULL_CLIENT = new NullClient();
	
	/**
	 * Created with new String so it is its own object. Because sentinelToNull compares with ==, a
	 * caller who passes equal text is not mistaken for the sentinel.
	 */
	private static final String NULL_STRING = new String("null?string");
	
	private static final Integer NULL_TYPEINDEX = new Integer(-1);
	
	
	// matcher that fails if used to avoid use of null matchers
	private static final Matcher<Object> NULL_MATCHER = new NullMatcher();
	
	
	/**
	 * Holds null content; referenceOrNull maps exactly this instance back to null.
	 */
	public static final OneTypedReference<?> NULL_REF = new OneTypedReferenceData(null, null);
	
	public static final ClassCheck<?> NULL_CLASSCHECK = new NullClassCheck();

	/**
	 * A real null is an error, while NULL_CLIENT passes the check and comes back as null.
	 */
	public static ExecutionContext requireClient(final ExecutionContext client) {
		if (client == null)
			throw new IllegalArgumentException(
					"Specified client should not be <null>.");

		return unwrapClient(client);
	}

	public static ExecutionContext unwrapClient(final ExecutionContext client) {
		if (client == NULL_CLIENT)
			return null;
		return client;
	}

	public static String requireSecret(final String secret) {
		if (secret == null)
			throw new IllegalArgumentException(
					"The supplied secret should not be <null>.");
		return sentinelToNull(secret);

	}

	public static String requireAddress(final String address) {
		if (address == null)
			throw new IllegalArgumentException(
					"The supplied address should not be <null>.");
		return sentinelToNull(address);
	}

	public static <GType> GType requireNode(final GType node) {
		if (node == null)
			throw new IllegalArgumentException("The supplied node should not be <null>.");
		
		return node;
	}
	
	/**
	 * Ensures that a node can actually be updated.
	 * Throws an Exception if <code>node</code> is <code>null</code>.
	 * @see #requireNode(Object)
	 */
	public static <GNodeType> GNodeType requireUpdatableNode(final GNodeType node){
		// This branch runs only when node is null, so the concatenated node text always reads
		// null.
		if (node == null) throw new IllegalArgumentException("It is not premitted to set nodes to <null>.\nNode ["+node+"] "
				+ "cannot be updated. Use remove(...) insted to remove a node.");

		return node;
	}

	public static <GCallback extends Callback> GCallback requireCallback(
			final GCallback callback) {
		if (callback == null)
			throw new IllegalArgumentException(
					"The supplied callback should not be <null>.");
		return callback;
	}

	public static String sentinelToNull(final String string) {
		if (string == NULL_STRING)
			return null;
		else
			return string;
	}

	/**
	 * A blank string, like the sentinel, comes back as null.
	 */
	public static String normalize(final String string) {
		final String value = sentinelToNull(string);
		// Example: "  " trims to empty and yields null, while " a " is returned as given,
		// untrimmed.
		if (value == null || value.trim().isEmpty())
			return null;
		return value;
	}

	/**
	 * The inverse of sentinelToNull, so passing null through nullToSentinel and then
	 * sentinelToNull returns null again.
	 */
	public static String nullToSentinel(final String string) {

		if (string == null)
			return NULL_STRING;
		else
			return string;
	}

	public static <GPType> Matcher<GPType> requireMatcher(
			final Matcher<GPType> matcher) {
		if (matcher == null) throw new IllegalArgumentException("The supplied matcher should not be <null>.");
		
		return matcherOrNull(matcher);
	}
	
	public static <GPType> Matcher<GPType> matcherOrNull(
			final Matcher<GPType> matcher) {
		if (matcher == NULL_MATCHER) return null;

		return matcher;
	}
	
	public static <GPType> OneTypedReference<GPType> referenceOrNull(
			final OneTypedReference<GPType> reference
			) {
		if (reference == NULL_REF) return null;

		return reference;				
	}
	
	
	
	/**
	 * The null check has to come first, because referenceOrNull would pass a real null straight
	 * through.
	 */
	public static <GPType> OneTypedReference<GPType> requireReference(
			final OneTypedReference<GPType> reference) {
		if (reference == null) throw new IllegalArgumentException("Referenced node should not be <null>.");
		
		return referenceOrNull(reference);		
	}
	
}
