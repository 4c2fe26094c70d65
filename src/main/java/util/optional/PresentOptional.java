/*
 * Optional holding a value fixed at construction; isPresent stays true even when that value is
 * null, since it is stored unchecked.
 */
package util.optional;

class PresentOptional implements Optional {

    private final Object value;

    PresentOptional(Object value) {
        this.value = value;
    }

    @Override
    public boolean isPresent() {
        return true;
    }

    @Override
    public Object get() {
        return value;
    }
}
