/*
 * A serializable Hamcrest matcher that tests whether an object is of a given type. The constructor
 * maps a primitive class to its wrapper class, and matching is done by
 * InstanceMatching.isInstanceOf. The description still shows the class that was passed in.
 */
package nx.core.utils;

import org.hamcrest.BaseMatcher;
import org.hamcrest.Description;

import java.io.Serializable;

/**
 * Tests whether an object is instance of a specified class.
 */
public class IsInstanceOf extends BaseMatcher<Object> implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Class<?> expectedClass;
	/**
	 * Wrapper form of expectedClass, used for matching, because a value seen as an Object is
	 * always boxed.
	 */
	private final Class<?> matchableClass;

	public IsInstanceOf(Class<?> expectedClass) {
		this.expectedClass = expectedClass;
		this.matchableClass = wrapperClassOf(expectedClass);
	}

	/**
	 * Maps each of the eight primitive classes to its wrapper, for example int.class to
	 * Integer.class. Any other class, including void.class, is returned unchanged.
	 */
	private static Class<?> wrapperClassOf(Class<?> type) {
		if (boolean.class.equals(type)) {
			return Boolean.class;
		} else if (byte.class.equals(type)) {
			return Byte.class;
		} else if (char.class.equals(type)) {
			return Character.class;
		} else if (double.class.equals(type)) {
			return Double.class;
		} else if (float.class.equals(type)) {
			return Float.class;
		} else if (int.class.equals(type)) {
			return Integer.class;
		} else if (long.class.equals(type)) {
			return Long.class;
		} else if (short.class.equals(type)) {
			return Short.class;
		} else {
			return type;
		}
	}

	@Override
	public boolean matches(Object o) {
		// A null value never matches, whatever class is expected.
		if (o == null)
			return false;

		if (InstanceMatching.isInstanceOf(matchableClass, o))
			return true;

		return false;
	}

	@Override
	public void describeTo(Description description) {
		// Uses expectedClass rather than the wrapper, so a matcher built from int.class is
		// described as "an instance of int".
		description.appendText("an instance of ").appendText(expectedClass.getName());
	}
}
