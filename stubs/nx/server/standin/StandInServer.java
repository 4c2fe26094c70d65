/*
 * Stand-in for the server of the library, which cannot be had: a JDK HttpServer bound to 127.0.0.1
 * on the port of the setting standin.port (0 or none: a free port). It reads each request body as
 * RequestWriter writes it, hands the messages to the project's own server-side pieces and answers
 * as ResponseReader reads it. README.md says how to start it.
 */
package nx.server.standin;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.service.callbacks.ShutdownCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ad.concurrent.ConcurrencyFactory;
import app.handlers.RemoteFactory;
import app.messaging.MessageTypes;
import app.queue.DummyConnection;
import app.queue.QueuedConnection;
import app.remote.seed.SeedRemoteFactory;
import app.sync.callbacks.SyncHandler;
import app.sync.commit.VersionedSyncHandler;
import app.sync.store.VersionReferences;
import app.sync.store.VersionStore;
import app.sync.tree.AddressableTreeSyncer;
import app.validation.DirectConnection;
import app.validation.ValidatingConnection;
import io.bytes.ByteSources;
import lib.requests.Request;
import lib.serialization.SerializationProtocol;
import lib.streams.StreamAdapters;
import nx.remote.RemoteConnection;
import nx.remote.messages.AuthorizedRemoteNetworkMessage;
import nx.remote.messages.RemoteResponse;
import nx.remote.messages.realm.RealmManagementMessage;
import nx.remote.messages.v01.DummyMessageData;
import nx.remote.messages.v01.PostMessage;
import nx.rpcclient.messages.RPCResponseList;
import nx.server.utils.RemoteClient;

/**
 * Seed requests go to the seed handler, dummy messages to the echo connection, commits to a
 * validating connection and the other sync messages to a direct one, both over a versioned sync
 * handler and its store, which also holds the hosted nodes; posts, realm requests and the sync
 * messages the hosted nodes refuse go to the hosted nodes, and logins and
 * registrations to the in-memory sign-in; one request is handled at a time.
 */
public class StandInServer {

    private static final int ANSWER_TIMEOUT_SECONDS = 30;

    private final SerializationProtocol protocol = new SerializationProtocol();

    private final HttpServer http;

    private final QueuedConnection queue;

    private final RemoteClient client;

    private StandInServer(final int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final ConcurrencyFactory context = ByteSources.createFactory();
        final VersionStore store = VersionReferences.create();
        final NodeHost nodes = new NodeHost(getUrl(), store);
        final SyncHandler sync = new VersionedSyncHandler(store, new AddressableTreeSyncer());
        RemoteConnection connection = RemoteFactory.route(new SignIn(), nodes,
                message -> message instanceof PostMessage || message instanceof RealmManagementMessage
                        || nodes.refuses(message));
        connection = RemoteFactory.route(connection, RemoteFactory.route(new DirectConnection(sync),
                new ValidatingConnection(sync), MessageTypes::isCommit),
                message -> message instanceof AuthorizedRemoteNetworkMessage && !nodes.refuses(message));
        connection = RemoteFactory.route(connection, new DummyConnection(),
                message -> message instanceof DummyMessageData);
        queue = new QueuedConnection(SeedRemoteFactory.create(context, nodes, connection), context);
        client = new RemoteClient(queue);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StandInServer start(final int port) throws IOException {
        return new StandInServer(port);
    }

    /**
     * The url of the server; nodes it hosts and its RPC url lie below it.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() throws Exception {
        http.stop(0);
        final CompletableFuture<Void> stopped = new CompletableFuture<Void>();
        queue.shutdown(new Stopped(stopped));
        stopped.get(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    private void handle(final HttpExchange exchange) throws IOException {
        byte[] reply;
        try {
            reply = answer(exchange.getRequestBody().readAllBytes());
        } catch (final Exception e) {
            reply = write(200, e);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
        exchange.close();
    }

    private byte[] answer(final byte[] body) throws Exception {
        final DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        if (in.readInt() != 1 || in.readUnsignedByte() != protocol.getFormatId()) {
            throw new IOException("Request is not in the format of this server.");
        }
        final Request request = (Request) protocol.getSerializer().read(StreamAdapters.wrapInput(in));
        final CompletableFuture<List<RemoteResponse>> answered = new CompletableFuture<List<RemoteResponse>>();
        client.sendMessages(request.getMessages(), new ListCallback<RemoteResponse>() {

            @Override
            public void onSuccess(final List<RemoteResponse> responses) {
                answered.complete(responses);
            }

            @Override
            public void onFailure(final Throwable t) {
                answered.completeExceptionally(t);
            }
        });
        try {
            return write(100, new RPCResponseList(answered.get(ANSWER_TIMEOUT_SECONDS, TimeUnit.SECONDS)));
        } catch (final ExecutionException e) {
            return write(200, e.getCause());
        }
    }

    private byte[] write(final int code, final Object body) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(code);
        out.writeInt(protocol.getFormatId());
        try {
            protocol.getSerializer().write(body, StreamAdapters.wrapOutput(out));
        } catch (final Exception e) {
            throw new IOException(e);
        }
        out.flush();
        return bytes.toByteArray();
    }

    private static final class Stopped implements ShutdownCallback {

        private final CompletableFuture<Void> stopped;

        Stopped(final CompletableFuture<Void> stopped) {
            this.stopped = stopped;
        }

        @Override
        public void onSuccess() {
            stopped.complete(null);
        }

        @Override
        public void onFailure(final Throwable t) {
            stopped.completeExceptionally(t);
        }
    }

    public static void main(final String[] args) throws IOException {
        final StandInServer server = start(Integer.getInteger("standin.port", 0));
        System.out.println("Stand-in server at " + server.getUrl() + "/rpc");
    }

}
