/*
 * Generic contract with one boolean test method over a value of type GType.
 */
package util.predicate;

public interface Predicate<GType> {

    boolean test(GType node);

}
