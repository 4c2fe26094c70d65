/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.service.callbacks;

/**
 * Told once a service has shut down, or why it could not.
 */
public interface ShutdownCallback {

    void onSuccess();

    void onFailure(Throwable t);

}
