/*
 * Sentinel class check whose accepts always throws, so NULL_CLASSCHECK fails at once if it is ever
 * used.
 */
package one.core.utils;

import ad.client.ClassCheck;

class NullClassCheck implements ClassCheck<Object> {

	@Override
	public boolean accepts(final Object item) {
		throw new IllegalStateException(
				"Illegal access of NULL_CLASSCHECK.");
	}

}
