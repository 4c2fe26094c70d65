/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.promise;

import io.nextweb.promise.exceptions.ExceptionResult;

/**
 * Static helpers.
 */
public final class Fn {

    private Fn() {
    }

    public static ExceptionResult exception(Object origin, Throwable t) {
        return new ExceptionResult(origin, t);
    }
}
