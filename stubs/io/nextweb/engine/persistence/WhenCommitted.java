/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.engine.persistence;

/**
 * Told once a connection has committed, or why it could not.
 */
public interface WhenCommitted {

    void thenDo();

    void onFailure(Throwable t);

}
