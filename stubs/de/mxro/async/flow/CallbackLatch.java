/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.flow;

/**
 * Waits for a number of results: onCompleted once all have succeeded, onFailed at the first failure; either only once.
 */
public abstract class CallbackLatch {

    private final int expected;
    private int received;
    private boolean done;

    public CallbackLatch(int expected) {
        this.expected = expected;
        if (expected == 0) {
            done = true;
            onCompleted();
        }
    }

    public abstract void onCompleted();

    public abstract void onFailed(Throwable t);

    public void registerSuccess() {
        synchronized (this) {
            received++;
            if (done || received < expected) {
                return;
            }
            done = true;
        }
        onCompleted();
    }

    public void registerFail(Throwable t) {
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
        }
        onFailed(t);
    }
}
