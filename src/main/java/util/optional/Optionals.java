package util.optional;

public class Optionals {

    /**
     * A null argument still yields a present optional holding null.
     */
    public static <Type> Optional<Type> of(Type argType) {
        return new PresentOptional(argType);
    }

    public static <Type> Optional<Type> empty() {
        return new EmptyOptional();
    }

}
