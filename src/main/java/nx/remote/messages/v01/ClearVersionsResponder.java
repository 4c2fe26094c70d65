/*
 * Turns the code the sync handler reports through onIndex, when clearing versions, into a
 * ClearVersionsResponseData; errors and refusals are answered by the Responder base class.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.ReferenceListener;
import nx.remote.messages.RemoteResponse;

class ClearVersionsResponder extends Responder implements ReferenceListener {

    ClearVersionsResponder(final ValueCallback<RemoteResponse> callback) {
        super(callback);
    }

    @Override
    public void onIndex(final int code) {
        callback.onSuccess(new ClearVersionsResponseData(code));
    }

}
