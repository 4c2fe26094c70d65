package nx.remote;

/**
 * Told the outcome of an operation queued on a connection; value describes the operation.
 */
public interface ResponseHandler {

    void onSuccess(Object value);

    /**
     * Carries no origin; onFailureWithOrigin adds where the operation was queued.
     */
    void onFailure(Object value, Throwable t);

    /**
     * As onFailure, with origin showing where the operation was queued.
     */
    void onFailureWithOrigin(Object value, Throwable t, Throwable origin);

}
