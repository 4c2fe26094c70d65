/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.callbacks;

/**
 * Told once an operation without a result has succeeded or failed.
 */
public interface SimpleCallback {

    void onSuccess();

    void onFailure(Throwable t);

}
