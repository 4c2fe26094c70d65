/*
 * Stand-in for the node hosting of the server, which cannot be had: keeps seed and realm nodes with
 * their access tokens in memory, in the network the server synchronizes, appends posts to them and
 * refuses sync messages for them without their token.
 */
package nx.server.standin;

import de.mxro.async.callbacks.ListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import app.remote.seed.SeedCallback;
import app.seed.SeedResultSink;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.remote.RemoteConnection;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.realm.v01.RequestNodeResponse;
import nx.remote.messages.realm.v02.RequestRealmMessageData;
import nx.remote.messages.v01.PostMessage;
import nx.remote.messages.v01.PostResponseData;
import nx.remote.messages.v01.PostResponseData.ResponseType;
import nx.remote.messages.v01.UnauthorizedRequestResponseData;
import nx.sync.Authorization;

/**
 * Creates a node for each seed (at base/seed/sessionKey) and realm (at its realm url), and answers
 * posts to them: success with the node's access token, failure with another, does-not-exist for
 * any other node. A sync message for such a node or a node below it is answered as unauthorized
 * unless it is sent for the node's token.
 */
class NodeHost implements RemoteConnection, SeedCallback {

    private final String baseUrl;

    private final Network network;

    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    private final Map<String, RequestRealmMessageData> realms = new ConcurrentHashMap<String, RequestRealmMessageData>();

    NodeHost(final String baseUrl, final Network network) {
        this.baseUrl = baseUrl;
        this.network = network;
    }

    /**
     * Whether the message is a sync message for a hosted node that is not sent for its token.
     */
    boolean refuses(final RemoteMessage message) {
        if (!(message instanceof AuthorizedRemoteNetworkMessage)) {
            return false;
        }
        final AuthorizedRemoteNetworkMessage sync = (AuthorizedRemoteNetworkMessage) message;
        final String uri = sync.getNode().getUri();
        for (final Map.Entry<String, String> hosted : tokens.entrySet()) {
            if ((uri.equals(hosted.getKey()) || uri.startsWith(hosted.getKey() + "/"))
                    && !hosted.getValue().equals(sync.getAuthorization().getName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSeedResult(final SeedResultSink sink) {
        final String sessionKey = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString();
        create(baseUrl + "/seed/" + sessionKey, token);
        sink.onSeeded(token, sessionKey);
    }

    @Override
    public synchronized void send(final List<RemoteMessage> messages,
            final ListCallback<RemoteResponse> callback) {
        final List<RemoteResponse> responses = new ArrayList<RemoteResponse>(messages.size());
        for (final RemoteMessage message : messages) {
            if (message instanceof PostMessage) {
                responses.add(post((PostMessage) message));
            } else if (message instanceof AuthorizedRemoteNetworkMessage) {
                responses.add(new UnauthorizedRequestResponseData(new Authorization("Unauthorized"),
                        "The node [" + ((AuthorizedRemoteNetworkMessage) message).getNode().getUri()
                                + "] is only synchronized for its token."));
            } else {
                responses.add(requestRealm((RequestRealmMessageData) message));
            }
        }
        callback.onSuccess(responses);
    }

    private RemoteResponse requestRealm(final RequestRealmMessageData request) {
        final RequestRealmMessageData known = realms.putIfAbsent(request.realmId, request);
        if (known == null) {
            create(request.realmUrl, request.securityInfo);
        } else if (!known.securityInfo.equals(request.securityInfo)) {
            return new RequestNodeResponse(null, null, new Exception("Realm [" + request.realmId
                    + "] exists and is guarded by other security info."));
        }
        return new RequestNodeResponse(realms.get(request.realmId).realmUrl, request.securityInfo, null);
    }

    private RemoteResponse post(final PostMessage post) {
        final String token = tokens.get(post.address.getUri());
        if (token == null) {
            return new PostResponseData(ResponseType.DOESNOTEXIST, null);
        }
        if (!token.equals(post.accessToken)) {
            return new PostResponseData(ResponseType.FAIL, new Exception(
                    "The access token does not allow posting to [" + post.address.getUri() + "]."));
        }
        try {
            network.execute(NetworkActions.append().node(post.message).to(post.address));
        } catch (final RuntimeException e) {
            return new PostResponseData(ResponseType.FAIL, e);
        }
        return new PostResponseData(ResponseType.SUCCESS, null);
    }

    private synchronized void create(final String uri, final String token) {
        Nodes.add(Addressables.of(uri).at(uri)).on(network);
        tokens.put(uri, token);
    }

}
