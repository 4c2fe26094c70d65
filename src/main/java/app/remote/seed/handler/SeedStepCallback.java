/*
 * Links the steps of a batch: it forwards one message's result or failure to that message's slot
 * in the callback map, then asks the handler to process the message at index + 1. When seed
 * results arrive synchronously, every message adds stack frames, so call depth grows with the
 * length of the batch.
 */
package app.remote.seed.handler;

import de.mxro.async.callbacks.ValueCallback;
import de.mxro.async.flow.CallbackMap;

import java.util.List;

import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;

class SeedStepCallback implements ValueCallback<RemoteResponse> {
    
    final SeedHandler handler;
    private final ValueCallback<RemoteResponse> callback;
    private final int index;
    private final List<RemoteMessage> messages;
    private final CallbackMap<RemoteMessage, RemoteResponse> responses;
    
    SeedStepCallback(SeedHandler handler, ValueCallback<RemoteResponse> callback, int index, List<RemoteMessage> messages, CallbackMap<RemoteMessage, RemoteResponse> responses) {
        this.handler = handler;
        this.callback = callback;
        this.index = index;
        this.messages = messages;
        this.responses = responses;
    }

    @Override
    public void onFailure(Throwable e) {
        // A failed message does not stop the batch; the next message is still handled.
        callback.onFailure(e);
        handler.handleFrom(index + 1, messages, responses);
    }

    @Override
    public void onSuccess(RemoteResponse result) {

        // The result is delivered before the next message is dispatched, so responses reach the
        // map in message order.
        callback.onSuccess(result);
        handler.handleFrom(index + 1, messages, responses);
    }

};
