/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.promise.exceptions;

/**
 * Sends its failures to a listener.
 */
public interface ExceptionInterceptor {

    Object catchExceptions(ExceptionListener listener);

}
