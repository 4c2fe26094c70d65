/*
 * Handles a batch of seed messages strictly one after another: each message is passed to the seed
 * callback, and the next is dispatched only once the current one's response arrives. A CallbackMap
 * built over the whole batch gathers the per-message responses for the list callback. pendingCount
 * is shared with SeedResultListener and counts seed requests handed out but not yet answered.
 * Shutdown refuses new batches at once, then keeps rescheduling itself until that count reaches
 * zero.
 */
package app.remote.seed.handler;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.callbacks.ValueCallback;
import de.mxro.async.flow.CallbackMap;
import de.mxro.service.callbacks.ShutdownCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import nx.remote.RemoteHandler;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.seed.SeedMessage;
import ad.concurrent.ConcurrencyFactory;
import app.messaging.MessageTypes;
import app.remote.seed.SeedCallback;

public class SeedHandler implements RemoteHandler {
    
    private final ConcurrencyFactory seedConfig;
    private final SeedCallback seedCallback;

    final AtomicInteger pendingCount;
    /**
     * Volatile so a shutdown on one thread is seen by handle calls on others.
     */
    private volatile boolean shuttingDown;
    
    @Override
    public void handle(List<RemoteMessage> messages, ListCallback<RemoteResponse> returnCallback) {
        
        // Only new batches check this flag, so a batch already in progress keeps dispatching its
        // remaining messages.
        if (shuttingDown) {
            returnCallback.onFailure(new Exception("Seed handler is currently reinitializing. Please try in a few minutes."));
            return;
        }
        
        handleFrom(0, messages, new CallbackMap<RemoteMessage, RemoteResponse>(messages, returnCallback));
    }
    
    /**
     * Processes messages[index] and relies on SeedStepCallback to call back with index + 1; an
     * index at or past the end ends the chain, so an empty batch dispatches nothing.
     */
    final void handleFrom(int index, List<RemoteMessage> messages, CallbackMap<RemoteMessage, RemoteResponse> responses) {
        if (index >= messages.size()) return;

        final RemoteMessage m = messages.get(index);
        // The assert runs only with assertions enabled; otherwise a non-seed message fails at the
        // cast with a ClassCastException.
        assert m instanceof SeedMessage;
        final SeedMessage message = (SeedMessage) m;
        
        // Each message gets its own slot in the response map before it is dispatched.
        final ValueCallback<RemoteResponse> messageCallback = responses.createCallback(m);
                    
        dispatch(message, new SeedStepCallback(this, messageCallback, index, messages, responses));
    }

    private final void dispatch(SeedMessage m, ValueCallback<RemoteResponse> callback) {

        // A message rejected here fails without touching pendingCount, and the step callback still
        // moves on to the next message.
        if (!MessageTypes.isSeedMessage(m)) {
            callback.onFailure(new Exception("Message of type ["+ m.getClass()+"] not supported."));
            return;
        }
        
        // Incremented before the callback runs, so a result delivered synchronously decrements
        // after this increment and the count never dips below its true value.
        pendingCount.incrementAndGet();

        seedCallback.onSeedResult(new SeedResultListener(this, callback));
        
    }

    @Override
    public void shutdown(ShutdownCallback shutdownCallback) {

        // Set before the pending check, so batches arriving during the wait are already refused.
        this.shuttingDown = true;
        
        // retry later while seed requests are still pending
        if (pendingCount.get() > 0) {
            // ShutdownTask calls shutdown again after the delay, repeating this check until no
            // seed request is pending.
            seedConfig.newTimers().schedule(5, new ShutdownTask(this, shutdownCallback));
        } else {
            shutdownCallback.onSuccess();
        }

    }

    public SeedHandler(ConcurrencyFactory seedConfig, SeedCallback seedCallback) {
        super();
        this.seedConfig = seedConfig;
        this.seedCallback = seedCallback;
        this.pendingCount = new AtomicInteger(0);
        this.shuttingDown = false;
    }


}
