/*
 * Optional with no value: isPresent is false and get always throws a RuntimeException.
 */
package util.optional;

class EmptyOptional implements Optional {

    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public Object get() {
        throw new RuntimeException("Cannot access value of <undefined>.");
    }
}
