/*
 * Sentinel matcher behind NULL_MATCHER; matches always throws when it is called.
 */
package one.core.utils;

import ad.client.Matcher;

class NullMatcher implements Matcher<Object> {

	@Override
	public boolean matches(final Object item) {
		throw new IllegalStateException("Invalid access to NULL_MATCHER.");
	}

}
