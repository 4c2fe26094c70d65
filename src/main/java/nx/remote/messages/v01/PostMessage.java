package nx.remote.messages.v01;

import de.mxro.async.callbacks.ValueCallback;

import java.io.Serializable;

import app.sync.callbacks.SyncHandler;
import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.remote.messages.RemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;

/**
 * Posts a message to a node of the server, with the access token for that node.
 */
public class PostMessage implements RemoteNetworkMessage {

    /**
     * Not an AuthorizedRemoteNetworkMessage, so AuthorizedConnection leaves it alone; access rests
     * on accessToken.
     */
    private static final long serialVersionUID = 1L;

    public final Serializable message;

    /**
     * Also the routing target, because getTarget returns it.
     */
    public final Reference<?> address;

    public final String accessToken;

    public final String realmBaseUrl;

    public PostMessage(final Serializable message, final Reference<?> address,
            final String accessToken, final String realmBaseUrl) {
        this.message = message;
        this.address = address;
        this.accessToken = accessToken;
        this.realmBaseUrl = realmBaseUrl;
    }

    @Override
    public Addressable getTarget() {
        return address;
    }

    /**
     * A post goes to the node itself, not to the versions a sync handler keeps.
     */
    @Override
    public void process(final SyncHandler target, final ValueCallback<RemoteResponse> callback) {
        // Reports through the callback instead of throwing, so the caller still gets an answer for
        // this message.
        callback.onFailure(new IllegalStateException("A sync handler cannot take posts: [" + this + "]"));
    }

    @Override
    public String toString() {
        return "PostMessage [" + message + " to " + address + "]";
    }

}
