/*
 * Static entry points for talking to a remote. Each request method wraps one message in a
 * single-element list and sends it over a RemoteConnection. A response-list adapter
 * (LoginCallback, PostCallback, RequestRealmCallback or RequestSeedCallback) then turns the reply
 * into calls on the caller's typed callback. The wrap and create methods build decorators around
 * endpoints and connections. The ConnectionWrapper made by createConnectionWrapper is the kind of
 * object createRemoteNode takes as the wrapper of the client it builds.
 */
package nx.remote;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import engine.callbacks.AccountCallbacks;
import engine.callbacks.LoginResultCallback;
import engine.callbacks.PasswordLoginCallback;
import engine.callbacks.PostResultCallback;
import engine.callbacks.RealmCallbacks;
import engine.callbacks.RealmRequestCallback;
import engine.callbacks.RegisterUserCallback;
import engine.callbacks.SeedRequestCallback;
import engine.callbacks.SessionLoginCallback;
import engine.connection.Connection;
import engine.connection.ConnectionSettings;
import engine.nodes.AuthorizedNode;
import engine.nodes.ConnectionWrapper;
import engine.nodes.SessionEndpoint;
import engine.remote.AuthorizedLocalIdentity;
import engine.remote.DefaultRemoteClient;
import engine.util.Filter;
import engine.wrappers.AuthorizedEndpoint;
import engine.wrappers.FilteredEndpoint;
import engine.wrappers.IndexedEndpoint;
import engine.wrappers.ReadOnlyEndpoint;
import engine.wrappers.VersionedEndpoint;
import engine.wrappers.WriteOnlyEndpoint;
import nx.auth.Identity;
import nx.core.nodes.v01.Reference;
import nx.remote.internal.wrapper.WrappedConnection;
import nx.remote.messages.RemoteMessage;
import nx.remote.messages.login.LoginMessage;
import nx.remote.messages.login.LoginWithSessionIdMessage;
import nx.remote.messages.login.LoginWithUsernameAndPasswordMessage;
import nx.remote.messages.login.RegisterUserMessage;
import nx.remote.messages.realm.v02.RequestRealmMessageData;
import nx.remote.messages.seed.v02.RequestSeedMessage;
import nx.remote.messages.v01.PostMessage;

public class NxRemote {

    /**
     * Only binds the connection into a callback holder; toRealmCallbacks below does the same for
     * realm callbacks.
     */
    public final static AccountCallbacks toAccountCallbacks(
            final Connection connection) {
        return new AccountCallbacks(connection);
    }

    public final static RealmCallbacks toRealmCallbacks(
            final Connection connection) {
        return new RealmCallbacks(connection);
    }

    /**
     * Sends one PostMessage carrying the payload, target address, access token and realm base URL.
     * PostCallback maps the reply to success, does-not-exist, failure or unauthorized on callback.
     */
    public final static void postMessage(final RemoteConnection remote,
            final Serializable message,
            final Reference<?> address,
            final String accessToken,
            final String realmBaseUrl, final PostResultCallback callback) {

        final PostMessage postMessage = new PostMessage(message, address, accessToken, realmBaseUrl);
        // Capacity 1 because each request here carries exactly one message, and the adapters read
        // only the first response.
        final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(1);
        messages.add(postMessage);
        remote.send(messages, new PostCallback(callback));

    }

    public final static void requestRealm(final RemoteConnection channel,
            final String realmId,
            final String realmUrl,
            final RealmRequestCallback callback,
            final String realmSecurityInfo) {

        // The message takes realmUrl before realmId, the reverse of this method's parameter order,
        // with the security info last.
        final RemoteMessage message = new RequestRealmMessageData(realmUrl, realmId, realmSecurityInfo);
        final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(1);
        messages.add(message);
        channel.send(messages, new RequestRealmCallback(callback));

    }

    /**
     * registerUser, loginWithSessionId and loginWithUsernamePassword differ only in static types.
     * All three go through sendLogin, so each callback type has to be a LoginResultCallback, and
     * each receives the reply through LoginResponse.reportTo.
     */
    public final static void registerUser(final RemoteConnection remote,
            final RegisterUserMessage loginMessage,
            final RegisterUserCallback callback) {

        sendLogin(remote, loginMessage, callback);
    }

    public final static void loginWithSessionId(final RemoteConnection remote,
            final LoginWithSessionIdMessage loginMessage,
            final SessionLoginCallback callback) {

        sendLogin(remote, loginMessage, callback);
    }

    public final static void loginWithUsernamePassword(final RemoteConnection remote,
            final LoginWithUsernameAndPasswordMessage loginMessage,
            final PasswordLoginCallback callback) {

        sendLogin(remote, loginMessage, callback);
    }

    /**
     * Sends any login message as a one-element batch and routes the single expected LoginResponse
     * to callback via LoginCallback.
     */
    public final static void sendLogin(final RemoteConnection remote,
            final LoginMessage loginMessage,
            final LoginResultCallback callback) {

        final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(1);
        messages.add(loginMessage);
        remote.send(messages, new LoginCallback(callback));

    }

    /**
     * Asks the remote for a seed for userName; the reply must be a SeedResponse, which forwards
     * itself to callbacks.
     */
    public final static void requestSeed(final RemoteConnection remote,
            final String userName,
            final SeedRequestCallback callbacks) {


        final List<RemoteMessage> messages = new ArrayList<RemoteMessage>(1);

        messages.add(new RequestSeedMessage(userName));

        remote.send(messages, new RequestSeedCallback(callbacks));
    }

    //
    //
    // Wrappers for Nodes
    //
    //

    /**
     * Sends the authorized messages that still carry Authorizations.DEFAULT for the identity.
     */
    public final static StoppableConnection wrapAuthorized(final Identity identity,
            final StoppableConnection connection) {
        return new AuthorizedConnection(identity, connection);
    }

    /**
     * Shares its name with the connection overload above but is unrelated: it decorates an
     * endpoint with the session through SessionEndpoint.
     */
    public final static Endpoint wrapAuthorized(final Endpoint node,
                                                                                 final RemoteSession session) {
        return new SessionEndpoint(node, session);
    }

    public final static Endpoint wrapWithVersion(Endpoint node,
                                                                                 final int version) {
        // Each wrap method returns a new decorator object around node, so they can be nested, for
        // example wrapReadOnly(wrapWithVersion(node, 2)).
        return new VersionedEndpoint(node, version);
    }

    public final static Endpoint wrapWithFilter(Endpoint node, final Filter filter) {
        return new FilteredEndpoint(node, filter);
    }

    public final static Endpoint wrapWithIndex(final int index,
                                                                              Endpoint node) {
        // Here the index comes before the node, unlike the other wrap methods.
        return new IndexedEndpoint(index, node);
    }

    public final static Endpoint wrapReadOnly(Endpoint node) {
        return new ReadOnlyEndpoint(node);
    }

    public final static Endpoint wrapWriteOnly(Endpoint node) {
        return new WriteOnlyEndpoint(node);
    }

    public final static AuthorizedNode createAuthorizedNode(
            final Identity identity,
            final Endpoint node) {

        // Wraps the identity in an AuthorizedLocalIdentity and pairs it with the endpoint, giving
        // an AuthorizedNode of the kind createRemoteNode takes.
        final AuthorizedLocalIdentity authorizeIdentity = new AuthorizedLocalIdentity(
                identity);

        return new AuthorizedEndpoint(authorizeIdentity, node);
    }



    @SuppressWarnings("unchecked")
    public final static ConnectionWrapper createConnectionWrapper(
            final ConnectionSettings settings,
            final ResponseHandler responseHandler,
            final RemoteConnection remote) {

        // Builds the queueing, batching WrappedConnection over remote. settings decide the start
        // values of its reading and writing flags, and responseHandler receives the success and
        // failure of each action.
        return new WrappedConnection(remote, settings, responseHandler);
    }

    @SuppressWarnings("rawtypes")
    public final static RemoteClient createRemoteNode(
            final AuthorizedNode node,
            final ConnectionWrapper wrapper,
            final RemoteSession session) {

        // The client takes the session's cache, not the session itself.
        return new DefaultRemoteClient(
                wrapper, node, session.getCache());
    }

}
