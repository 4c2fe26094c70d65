/*
 * Timer task that re-runs SeedHandler.shutdown with the same callback, so the pending-request
 * check repeats until no request is pending.
 */
package app.remote.seed.handler;

import de.mxro.service.callbacks.ShutdownCallback;

class ShutdownTask implements Runnable {
    
    final SeedHandler handler;
    private final ShutdownCallback shutdownCallback;
    
    ShutdownTask(SeedHandler handler, ShutdownCallback shutdownCallback) {
        super();
        this.handler = handler;
        this.shutdownCallback = shutdownCallback;
    }

    @Override
    public void run() {
        handler.shutdown(shutdownCallback);
    }
    
    
}
