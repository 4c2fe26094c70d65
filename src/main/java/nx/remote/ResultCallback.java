/*
 * Receives either a result, or an error together with the action, the exception and a log entry.
 */
package nx.remote;

public interface ResultCallback {

    public void onResult(final Object result);

    public void onError(final Object action,
            final Throwable e, final LogEntry logEntry);

}
