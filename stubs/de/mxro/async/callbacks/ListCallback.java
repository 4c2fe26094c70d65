/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.callbacks;

import java.util.List;

/**
 * A value callback whose value is a list.
 */
public interface ListCallback<T> extends ValueCallback<List<T>> {

}
