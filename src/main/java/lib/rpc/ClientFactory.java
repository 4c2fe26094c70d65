package lib.rpc;

/**
 * Creates the clients that send requests over HttpURLConnection.
 */
public class ClientFactory {

    private final int timeoutInMs;

    public ClientFactory(final int timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
    }

    public void createClient(final String url, final ClientCallback callback) {
        // Makes a new client on each call; the timeout applies both to connecting and to reading.
        callback.onClient(new UrlConnectionClient(timeoutInMs));
    }

}
