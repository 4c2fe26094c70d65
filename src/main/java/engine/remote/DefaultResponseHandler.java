package engine.remote;

import nx.remote.ResponseHandler;

/**
 * Lets successes pass and throws failures, with where the operation was queued, if known, as a
 * suppressed exception.
 */
public class DefaultResponseHandler implements ResponseHandler {

    @Override
    public void onSuccess(final Object value) {
    }

    @Override
    public void onFailure(final Object value, final Throwable t) {
        // Throws on the thread that reports the failure, with t as the cause.
        throw new RuntimeException("Remote operation failed: [" + value + "]", t);
    }

    @Override
    public void onFailureWithOrigin(final Object value, final Throwable t, final Throwable origin) {
        final RuntimeException e = new RuntimeException("Remote operation failed: [" + value + "]", t);
        // origin is attached as suppressed, so the stack trace also shows where the operation was
        // queued.
        e.addSuppressed(origin);
        throw e;
    }

}
