/*
 * Turns one seed request's outcome into a remote response for the waiting callback, and decrements
 * the handler's pending count on both success and failure so shutdown can finish.
 */
package app.remote.seed.handler;

import app.seed.SeedResultSink;

import de.mxro.async.callbacks.ValueCallback;

import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.v01.SeedFailureResponse;
import nx.remote.messages.seed.v01.SeededResponse;

class SeedResultListener implements SeedResultSink {
    
    final SeedHandler handler;
    private final ValueCallback<RemoteResponse> callback;
    
    
    SeedResultListener(SeedHandler handler, ValueCallback<RemoteResponse> callback) {
        super();
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onSeeded(String newAccessToken, String newSessionKey) {
        
        final RemoteResponse response = new SeededResponse(newAccessToken, newSessionKey);
        
        // Decremented before the callback, because the callback chain goes on to dispatch the next
        // message, which increments the count again.
        handler.pendingCount.decrementAndGet();

        callback.onSuccess(response);
    }

    @Override
    public void onFailure(Throwable t) {
        handler.pendingCount.decrementAndGet();

        final SeedFailureResponse response = new SeedFailureResponse(t);
        
        // A failure is still delivered through onSuccess as a SeedFailureResponse, so the batch
        // continues and the error travels inside the response.
        callback.onSuccess(response);
    }


}
