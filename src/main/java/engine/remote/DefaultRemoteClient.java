/*
 * Implements the remote client by handing each sync call straight to the connection wrapper it was
 * built with, with the same arguments, so the wrapper answers every callback and listener. The
 * client keeps no sync state of its own. The node is used only to name the session in the
 * exception that getChannel always throws. Shutdown callbacks are collected as they are added.
 */
package engine.remote;

import de.mxro.service.callbacks.ShutdownCallback;

import java.util.ArrayList;
import java.util.List;

import app.sync.callbacks.ChainCallback;
import app.sync.callbacks.ChainStep;
import app.sync.callbacks.ChainedDataListener;
import app.sync.callbacks.FetchCallback;
import app.sync.callbacks.NodeCallback;
import app.sync.callbacks.ReferenceListener;
import engine.cache.Cache;
import engine.nodes.AuthorizedNode;
import engine.nodes.ConnectionWrapper;
import engine.util.Config;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.RemoteClient;
import nx.remote.RemoteConnection;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.RelativeVersionData;

/**
 * A remote node whose sync operations go through a connection wrapper.
 */
public class DefaultRemoteClient implements RemoteClient {

    /**
     * Gets every sync call; the client adds no checks, retries or ordering, so callers get
     * whatever ordering and failure handling the wrapper gives.
     */
    private final ConnectionWrapper wrapper;

    private final AuthorizedNode node;

    private final Cache<Config> cache;

    /**
     * Kept in the order added; adding the same callback twice stores it twice.
     */
    private final List<ShutdownCallback> shutdownCallbacks = new ArrayList<ShutdownCallback>();

    public DefaultRemoteClient(final ConnectionWrapper wrapper, final AuthorizedNode node,
            final Cache<Config> cache) {
        this.wrapper = wrapper;
        this.node = node;
        this.cache = cache;
    }

    @Override
    public void publishAt(final Addressable root, final int code, final ReferenceListener listener) {
        // publishAt is answered by the wrapper's clearVersions with the same root, code and
        // listener.
        wrapper.clearVersions(root, code, listener);
    }

    @Override
    public void publishChained(final ChainedVersionData newVersion, final RelativeVersionData proof,
            final ChainedDataListener listener) {
        // The new version and its proof reach commit together, in that order.
        wrapper.commit(newVersion, proof, listener);
    }

    @Override
    public void publishReference(final Addressable root, final Reference<ChainedVersionData> until,
            final FetchCallback callback) {
        // The same root and until reference go to pullVersions.
        wrapper.pullVersions(root, until, callback);
    }

    @Override
    public <T extends Addressable> void subscribe(final Reference<T> ref,
            final NodeCallback<Addressable> callback) {
        // The reference is resolved by the wrapper, which answers the callback.
        wrapper.resolve(ref, callback);
    }

    @Override
    public void publish(final List<ChainStep> chain, final ChainCallback chainCallback) {
        // The whole chain goes to isPossible, which answers chainCallback.
        wrapper.isPossible(chain, chainCallback);
    }

    /**
     * The channel stays inside the connection wrapper this client was built with.
     */
    @Override
    public RemoteConnection getChannel() {
        throw new UnsupportedOperationException("The channel of [" + node + "] is held by its connection wrapper.");
    }

    @Override
    public void addShutdownCallback(final ShutdownCallback callback) {
        shutdownCallbacks.add(callback);
    }

}
