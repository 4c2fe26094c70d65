/*
 * Maps each outcome the sync handler reports for a commit onto a CommitResponseData: committed,
 * validation failure, rejection as a conflict, or plain success. All four, refusals included, are
 * delivered through callback.onSuccess, so the client reads failure from the response itself;
 * errors and authorization failures go through the Responder base.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import app.sync.callbacks.ChainedDataListener;
import nx.core.nodes.v01.Reference;
import nx.persistence.validationmessages.ValidationMessage;
import nx.remote.messages.RemoteResponse;
import nx.versions.nodes.v01.ChainedVersionData;

class CommitResponder extends Responder implements ChainedDataListener {

    CommitResponder(final ValueCallback<RemoteResponse> callback) {
        super(callback);
    }

    @Override
    public void onCommitted(final Reference<ChainedVersionData> key, final int code,
            final Reference<ChainedVersionData> version) {
        callback.onSuccess(CommitResponseData.committed(key, code, version));
    }

    @Override
    public void onValidationFailed(final ChainedVersionData version, final ValidationMessage message) {
        callback.onSuccess(CommitResponseData.invalid(version, message));
    }

    @Override
    public void onRejected() {
        callback.onSuccess(CommitResponseData.conflict());
    }

    @Override
    public void onSuccess() {
        callback.onSuccess(CommitResponseData.succeeded());
    }

}
