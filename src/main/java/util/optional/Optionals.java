/*
 * Factory for both Optional forms; each call returns a new object, and of accepts null.
 */
package util.optional;

public class Optionals {

    public static <Type> Optional<Type> of(Type value) {
        return new PresentOptional(value);
    }

    public static <Type> Optional<Type> empty() {
        return new EmptyOptional();
    }

}
