package lib.rpc;

import de.mxro.service.callbacks.ShutdownCallback;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Posts each body as application/octet-stream on the calling thread and reads the reply body;
 * an HTTP status other than 200 is a failure, since errors travel inside the body.
 */
class UrlConnectionClient implements RpcClient {

    private final int timeoutInMs;

    UrlConnectionClient(final int timeoutInMs) {
        this.timeoutInMs = timeoutInMs;
    }

    @Override
    public void send(final String url, final byte[] body, final BytesCallback callback) {
        final byte[] reply;
        try {
            final HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL()
                    .openConnection();
            connection.setRequestMethod("POST");
            // Required before getOutputStream, or no body can be written.
            connection.setDoOutput(true);
            // The same timeout covers connecting and reading; 0 waits without limit.
            connection.setConnectTimeout(timeoutInMs);
            connection.setReadTimeout(timeoutInMs);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Closing the stream ends the body before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Errors travel in the body, so any status other than 200 is treated as a failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("Server answered [" + url + "] with HTTP status ["
                        + connection.getResponseCode() + "]");
            }
            try (InputStream in = connection.getInputStream()) {
                // Reads the whole body into memory at once.
                reply = in.readAllBytes();
            }
        } catch (final IOException | IllegalArgumentException e) {
            // IllegalArgumentException covers a malformed url from URI.create or toURL.
            callback.onFailure(e);
            return;
        }
        // Called outside the try, so an exception thrown by the callback is not reported as a
        // failure.
        callback.onSuccess(reply);
    }

    /**
     * Holds no connection between requests, so there is nothing to release.
     */
    @Override
    public void shutdown(final ShutdownCallback callback) {
        callback.onSuccess();
    }

}
