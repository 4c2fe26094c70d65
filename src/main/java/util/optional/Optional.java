/*
 * Minimal optional-value contract; call get only after isPresent returns true, since the empty
 * form throws.
 */
package util.optional;

public interface Optional<Type> {

    boolean isPresent();

    Type get();

}
