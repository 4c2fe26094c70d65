/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.fn;

/**
 * A function from one value to another.
 */
public interface Function<I, O> {

    O apply(I input);

}
