package app.remote.seed;

import nx.remote.RemoteConnection;
import nx.remote.RemoteHandler;
import nx.remote.StoppableConnection;
import nx.remote.messages.RemoteMessage;
import ad.concurrent.ConcurrencyFactory;
import app.remote.seed.handler.SeedHandler;
import app.handlers.RemoteFactory;
import util.predicate.Predicate;

public class SeedRemoteFactory {

    /**
     * Routes only messages accepted by RemoteFilter (seed messages) from base to a SeedHandler
     * connected with seedConfig.
     */
    public static StoppableConnection create(ConcurrencyFactory seedConfig, SeedCallback seedCallback, RemoteConnection base) {

        final RemoteHandler handler = new SeedHandler(seedConfig, seedCallback);

        final Predicate<RemoteMessage> f = new RemoteFilter();

        return RemoteFactory.route(base, RemoteFactory.connect(handler, seedConfig), f);

    }
}
