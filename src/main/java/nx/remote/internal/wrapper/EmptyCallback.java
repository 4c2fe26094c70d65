/*
 * Send callback that ignores both success and failure; sendReads uses it when it flushes queued
 * writes ahead of reads.
 */
package nx.remote.internal.wrapper;

import engine.connection.SendCallback;

class EmptyCallback implements SendCallback {

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(final Throwable e) {

    }

    final WrappedConnection connection;

    EmptyCallback(final WrappedConnection connection) {

        super();
        this.connection = connection;
    }

}
