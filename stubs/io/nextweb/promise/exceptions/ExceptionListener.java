/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.promise.exceptions;

/**
 * Told of failures.
 */
public interface ExceptionListener {

    void onFailure(ExceptionResult r);

}
