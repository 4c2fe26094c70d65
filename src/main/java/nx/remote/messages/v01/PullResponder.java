/*
 * Turns the sync handler's answer to a pull into a new PullVersionsResponseData, setting exactly
 * one of isSuccess, isUnchanged and isFail. Every case, errors included, goes through
 * callback.onSuccess, so a failed pull still reaches the client as a response whose flag and
 * reportedError say what happened.
 */
package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import java.util.List;

import app.sync.callbacks.FetchCallback;
import nx.core.utils.lighttree.TreeNode;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v02.PullVersionsResponseData;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;

class PullResponder extends Responder implements FetchCallback {

    PullResponder(final ValueCallback<RemoteResponse> callback) {
        super(callback);
    }

    @Override
    public void onSuccess(final List<ChainedVersionData> committed, final List<TreeNode<VersionedNode>> nodes) {
        final PullVersionsResponseData response = new PullVersionsResponseData();
        response.isSuccess = true;
        response.newVersions = committed;
        response.resolvedChildren = nodes;
        callback.onSuccess(response);
    }

    @Override
    public void onEmpty() {
        final PullVersionsResponseData response = new PullVersionsResponseData();
        response.isUnchanged = true;
        callback.onSuccess(response);
    }

    /**
     * This replaces the Responder base's onError, which would answer with a FailureResponseData
     * instead.
     */
    @Override
    public void onError(final Throwable error) {
        final PullVersionsResponseData response = new PullVersionsResponseData();
        response.isFail = true;
        response.reportedError = error;
        callback.onSuccess(response);
    }

}
