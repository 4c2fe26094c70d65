package example;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import ad.callbacks.ResultCallback;
import ad.client.MonitorHandle;
import ad.engine.EngineDsl;
import ad.results.LoadedResult;
import ad.results.SubscribedResult;
import ad.serialization.Serialization;
import ad.setup.EngineSetup;
import app.model.Item;
import base.context.ExecutionContext;
import com.ononedb.configurationshared.Interval;
import engine.callbacks.SeedRequestCallback;
import nx.remote.NxRemote;
import nx.server.standin.StandInServer;
import nx.wrap.NodeWrapper;
import one.core.nodes.OneNode;

/**
 * Starts the stand-in server and an engine on it, works with the nodes of a seed node the server
 * creates, monitors the seed node and posts to it, and shuts down; it prints what comes back.
 */
public class EngineExample {

    /** What the callbacks are told, in the order they are told it; the monitor has its own. */
    private static final BlockingQueue<Object> told = new LinkedBlockingQueue<Object>();
    /**
     * The monitor's policy writes here: first its subscription result, then one entry for each
     * change it sees.
     */
    private static final BlockingQueue<Object> monitored = new LinkedBlockingQueue<Object>();

    private static Object next() throws InterruptedException {
        return next(told);
    }

    /**
     * Waits up to ten seconds and returns null on a timeout; most steps in main then fail with a
     * NullPointerException, for example seed[0] on a null array.
     */
    private static Object next(BlockingQueue<Object> queue) throws InterruptedException {
        return queue.poll(10, TimeUnit.SECONDS);
    }

    /** Hands each result, failure or event to its queue. */
    private static class Told implements ResultCallback<Object>, Item {

        private final BlockingQueue<Object> told;

        Told() {
            this(EngineExample.told);
        }

        Told(BlockingQueue<Object> told) {
            this.told = told;
        }

        public void onResult(Object result) {
            told.add(result);
        }

        public void onFailure(Throwable t) {
            told.add(t);
        }

        public void handle(Object event) {
            told.add(event);
        }
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start(0);
        System.out.println("server:      " + server.getUrl());
        EngineDsl dsl = (EngineDsl) Serialization.dslOf(new EngineSetup(server.getUrl()));
        ExecutionContext client = dsl.getContextFactory().createContext();

        // The server creates a seed node with its access token; the stand-in keeps it at
        // <server>/seed/<session key>.
        NxRemote.requestSeed(NodeWrapper.getEngine(client).getConnection(), "example", new SeedRequestCallback() {
            public void onSeeded(String accessToken, String sessionKey) {
                // Packs the seed address and token into one array so a single queue entry carries
                // both; a failure puts a Throwable there instead, and the String[] cast below
                // throws ClassCastException.
                told.add(new String[] { server.getUrl() + "/seed/" + sessionKey, accessToken });
            }

            public void onFailure(Throwable t) {
                told.add(t);
            }
        });
        String[] seed = (String[]) next();
        String node = seed[0];
        String token = seed[1];
        System.out.println("seed:        " + node);

        dsl.load(node).withName(token).withTarget(client).accept(new Told());
        System.out.println("load seed:   " + ((LoadedResult<?>) next()).getReference().getAddress());

        // Both notes become children of the seed; their names give them the addresses node/first
        // and node/second, which the steps below load, update and remove.
        Object first = dsl.append("first note").withObject(dsl.nodeReference(node)).withName("first").execute(client);
        dsl.append("second note").withObject(dsl.nodeReference(node)).withName("second").execute(client);
        System.out.println("append:      " + first + "; children " + dsl.children(node).execute(client));

        dsl.load(node + "/first").withTarget(client).accept(new Told());
        System.out.println("load:        " + ((LoadedResult<?>) next()).getReference().getAddress() + " = "
                + dsl.dereference(dsl.nodeReference(node + "/first")).resolveReference(client));

        dsl.update(dsl.nodeReference(node + "/first")).withValue("first note, edited").resolveValue(client);
        System.out.println("update:      " + dsl.dereference(dsl.nodeReference(node + "/first")).resolveReference(client));

        // withValue names the parent the node is taken from, so afterwards only first is listed.
        dsl.remove(dsl.nodeReference(node + "/second")).withValue(dsl.nodeReference(node)).resolveValue(client);
        System.out.println("remove:      children " + dsl.children(node).execute(client));

        // Uses its own queue; the policy hears of the node once it is synchronized, so the first
        // entry there is the SubscribedResult.
        MonitorHandle monitor = dsl.monitor(node).withInterval(new Interval(100)).withTarget(client).withPolicy(new Told(monitored));
        System.out.println("monitor:     subscribed to " + ((OneNode) ((SubscribedResult<?>) next(monitored)).getNode()).getAddress());

        // The post answers on told; the change it makes to the seed reaches the monitor
        // separately, and the wait on the monitor's queue below makes the children listing follow
        // that change.
        dsl.post("hello").withNode((OneNode) dsl.nodeReference(node)).withChannel(token).withTarget(client).accept(new Told());
        System.out.println("post:        " + next().getClass().getSimpleName());
        // Discards the change event; it only holds the listing back until the monitor has seen the
        // post.
        next(monitored);
        System.out.println("monitor:     changed, children " + dsl.children(node).execute(client));

        monitor.stop(() -> told.add("stopped"));
        System.out.println("monitor:     " + next());

        // Either branch writes to told, so the next read shows "shut down" or the exception.
        dsl.shutdownClient(client).accept(new app.model.Client() {
            public void run() {
                told.add("shut down");
            }

            public void onError(Exception e) {
                told.add(e);
            }
        });
        System.out.println("client:      " + next());
        server.stop();
        System.out.println("server:      stopped");
    }

}
