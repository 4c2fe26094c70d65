/*
 * Adapts a RemoteHandler to a StoppableConnection. Sending passes each batch and its callback
 * straight to the handler, and shutdown passes its callback along. The handler alone decides when
 * callbacks run and on which thread.
 */
package app.handlers;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.List;

import nx.remote.RemoteHandler;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

/**
 * A handler used as a connection.
 */
class HandlerConnection implements StoppableConnection {

    private final RemoteHandler handler;

    HandlerConnection(final RemoteHandler handler) {
        this.handler = handler;
    }

    @Override
    public void send(final List<RemoteMessage> messages, final ListCallback<RemoteResponse> callback) {
        // The handler gets the very list and callback the sender passed, with no copying or
        // filtering.
        handler.handle(messages, callback);
    }

    @Override
    public void shutdown(final ShutdownCallback callback) {
        handler.shutdown(callback);
    }

}
