package ad.engine;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.observer.ConnectionObserver;
import ad.observer.SessionObserver;
import ad.server.ServerDetails;
import ad.server.ServerNotice;
import app.sync.callbacks.SyncHandler;
import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;
import engine.connection.ConnectionSettings;
import lib.rpc.ClientFactory;
import lib.rpc.ConnectionProvider;
import lib.serialization.SerializationProtocol;
import nx.auth.Authorizations;
import nx.auth.Identity;
import nx.remote.NxRemote;
import nx.remote.RemoteConnection;
import nx.remote.RemoteFactory;
import nx.remote.ResponseHandler;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.v01.DummyMessageData;
import nx.rpcclienturlconnection.internal.MessageRouter;
import nx.rpcclienturlconnection.internal.RpcUrlLookup;

/**
 * The connection of an engine to its server: requests go to the RPC url of the server, a sync
 * message goes for the secret preloaded for its node or a node above it, and the observers of the
 * connection are told the details of the server once it answers, every remote operation that
 * fails, and the close of the connection.
 */
class ServerConnection implements RemoteConnection, ResponseHandler, ServerDetails
{
    private static final int TIMEOUT = 15000;
    /**
     * Both limits are passed to the client factory and connection provider that the channel uses.
     */
    private static final int MAX_CONNECTIONS = 4;

    private final String url;
    private final Map<String, Object> secrets;
    private final MessageRouter channel;
    private final List<SessionObserver> observers;

    ServerConnection(String url, Map<String, Object> secrets)
    {
        // url must be assigned before the loop below, since getId reads it.
        this.url = url;
        this.secrets = secrets;
        final RpcUrlLookup lookup = new RpcUrlLookup();
        // The three fixed service names and the server url itself all resolve to the same RPC url,
        // url + "/rpc".
        for (String key : Arrays.asList("loginrpc", "seedrpc", "realmrpc", url)) {
            lookup.register(key, Arrays.asList(getId()));
        }
        this.channel = new MessageRouter(lookup, new ConnectionProvider(new ClientFactory(TIMEOUT),
                new SerializationProtocol(), MAX_CONNECTIONS, Authorizations.DEFAULT));
        // A copy-on-write list lets callbacks on other threads iterate the observers while observe
        // adds one.
        this.observers = new CopyOnWriteArrayList<SessionObserver>();
    }

    /**
     * The handler that sends the sync operations of the engine to the server in batches.
     */
    SyncHandler newSyncHandler()
    {
        return NxRemote.createRemoteNode(null, NxRemote.createConnectionWrapper(
                new ConnectionSettings(false, false), this, this), RemoteFactory.forModel(null));
    }

    @Override
    public void send(List<RemoteMessage> messages, ListCallback<RemoteResponse> callback)
    {
        for (RemoteMessage message : messages) {
            if (message instanceof AuthorizedRemoteNetworkMessage) {
                final AuthorizedRemoteNetworkMessage sync = (AuthorizedRemoteNetworkMessage) message;
                // Example: with a secret preloaded for "root", the nodes "root" and "root/x" get
                // it, but "rootx" does not, since a match needs the exact key or the key plus "/".
                final Object secret = secretOf(sync.getNode().getUri());
                // Only messages that still carry the default authorization get the secret, so one
                // set by the caller is kept. Messages are changed in place before they are sent.
                if (secret != null && sync.getAuthorization() == Authorizations.DEFAULT) {
                    sync.setAuthorization(new Identity(secret.toString()));
                }
            }
        }
        channel.send(messages, callback);
    }

    private Object secretOf(String uri)
    {
        // When several preloaded keys match, the first one the map iteration yields wins.
        for (Map.Entry<String, Object> preloaded : secrets.entrySet()) {
            if (uri.equals(preloaded.getKey()) || uri.startsWith(preloaded.getKey() + "/")) {
                return preloaded.getValue();
            }
        }
        return null;
    }

    /**
     * The observer is told the details of the server once the server has echoed a message.
     */
    void observe(final SessionObserver observer)
    {
        observers.add(observer);
        // A dummy message to the url serves as an echo. Each call to observe sends its own, and
        // only a successful echo reports details and readiness.
        channel.send(Arrays.<RemoteMessage>asList(new DummyMessageData(url)), new ListCallback<RemoteResponse>()
        {
            @Override
            public void onSuccess(List<RemoteResponse> echo)
            {
                // onDetails always comes before onReady.
                observer.onDetails(ServerConnection.this);
                observer.onReady();
            }

            @Override
            public void onFailure(Throwable t)
            {
                observer.onError(t);
            }
        });
    }

    /**
     * Closes the channel; the observers of the connection are told once it is closed.
     */
    void close()
    {
        channel.shutdown(new ShutdownCallback()
        {
            @Override
            public void onSuccess()
            {
                // Only ConnectionObserver instances hear of the close; a failed shutdown reaches
                // every observer as an error.
                for (SessionObserver observer : observers) {
                    if (observer instanceof ConnectionObserver) {
                        ((ConnectionObserver) observer).onClosed();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t)
            {
                tell(t);
            }
        });
    }

    private void tell(Throwable t)
    {
        for (SessionObserver observer : observers) {
            observer.onError(t);
        }
    }

    /**
     * A successful remote operation tells the observers nothing.
     */
    @Override
    public void onSuccess(Object value)
    {
    }

    /**
     * The observers get a notice of the operation that failed, and its cause.
     */
    @Override
    public void onFailure(final Object value, Throwable t)
    {
        for (SessionObserver observer : observers) {
            // Every observer gets the notice first, and the cause through onError afterwards.
            observer.onNotice(new ServerNotice()
            {
                @Override
                public String getCode()
                {
                    return "remoteoperationfailed";
                }

                @Override
                public String getMessage()
                {
                    return "Remote operation failed: [" + value + "]";
                }
            });
        }
        tell(t);
    }

    @Override
    public void onFailureWithOrigin(Object value, Throwable t, Throwable origin)
    {
        // The origin is dropped; observers see only t.
        onFailure(value, t);
    }

    @Override
    public String getAddress()
    {
        return url;
    }

    @Override
    public String getName()
    {
        return URI.create(url).getAuthority();
    }

    @Override
    public String getDescription()
    {
        return "The server of the nodes below " + url;
    }

    /**
     * The url the server answers RPC requests at.
     */
    @Override
    public String getId()
    {
        return url + "/rpc";
    }
}
