package lib.rpc;

/**
 * Told the body of a reply, or why there is none.
 */
public interface BytesCallback {

    /**
     * bytes is the whole reply body and may be empty.
     */
    void onSuccess(byte[] bytes);

    void onFailure(Throwable t);

}
