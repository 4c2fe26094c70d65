/*
 * Reports the outcome of one sent action to a ResponseHandler, passing the action value along.
 * When an origin exception was captured at creation, failures are reported together with it.
 */
package nx.remote.internal.wrapper;

import engine.connection.SendCallback;
import nx.remote.ResponseHandler;

final class ActionCallback implements SendCallback {

    private final ResponseHandler remote;

    @Override
    public void onSuccess() {
        remote.onSuccess(value);


    }

    @Override
    public void onFailure(final Throwable t) {

        // error is null unless WrappedConnection built this callback in debug mode with an
        // exception recording where the action was requested.
        if (error == null) {
            remote.onFailure(value, t);

        } else {
            remote.onFailureWithOrigin(value, t, error);

        }

    }

    private final Object value;

    private final Throwable error;

    public ActionCallback(final Object value,
            final ResponseHandler remote,
            final Throwable error) {
        this.value = value;
        this.remote = remote;
        this.error = error;
    }

}
