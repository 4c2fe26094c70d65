/*
 * Public class with no fields or methods, so it carries no state or behavior.
 */
package util.predicate;

public class Marker {

}
