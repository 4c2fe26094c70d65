/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.callbacks;

/**
 * Told the value of an operation once it has succeeded, or why it failed.
 */
public interface ValueCallback<T> {

    void onSuccess(T value);

    void onFailure(Throwable t);

}
