/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.engine.persistence;

/**
 * Told once a connection is closed, or why it could not be.
 */
public interface WhenClosed {

    void thenDo();

    void onFailure(Throwable t);

}
