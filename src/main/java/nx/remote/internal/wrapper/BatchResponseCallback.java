package nx.remote.internal.wrapper;

import de.mxro.async.callbacks.ListCallback;

import java.util.List;

import engine.connection.SendCallback;
import nx.remote.messages.AuthorizedRemoteResponse;
import nx.remote.messages.RemoteResponse;

/**
 * Applies the response to each message of a batch to that item's callback, then reports the batch
 * as done; a failed batch is reported as failed, to its items and as a batch.
 */
public class BatchResponseCallback implements ListCallback<RemoteResponse> {

    /**
     * Items are in send order, and item i is answered by response i.
     */
    private final List<CacheItem> batch;

    private final SendCallback done;

    /**
     * inTransaction tells whether the batch was sent within a transaction, which changes nothing
     * about how its responses are applied.
     */
    public BatchResponseCallback(final List<CacheItem> batch, final SendCallback done,
            final boolean inTransaction) {
        this.batch = batch;
        this.done = done;
    }

    @Override
    public void onSuccess(final List<RemoteResponse> responses) {
        // The loop runs by batch size, so responses needs at least that many entries, each an
        // AuthorizedRemoteResponse. Otherwise this throws before done is told.
        for (int i = 0; i < batch.size(); i++) {
            ((AuthorizedRemoteResponse) responses.get(i)).apply(batch.get(i).getCallback());
        }
        done.onSuccess();
    }

    /**
     * Once the batch is reported as failed, each of its items is told the error, as no response
     * reached it.
     */
    @Override
    public void onFailure(final Throwable t) {
        // The batch is reported as failed before any item hears the error.
        done.onFailure(t);
        for (final CacheItem item : batch) {
            item.getCallback().onError(t);
        }
    }

}
