/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.promise.exceptions;

/**
 * A failure and the object where it arose.
 */
public class ExceptionResult {

    private final Throwable exception;

    public ExceptionResult(Object origin, Throwable exception) {
        this.exception = exception;
    }

    public Throwable exception() {
        return exception;
    }
}
