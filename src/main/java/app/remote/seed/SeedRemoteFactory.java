/*
 * Creates a SeedHandler from the concurrency factory and callback, connects it, and combines that
 * connection with the base connection through RemoteFactory.route, using RemoteFilter to pick out
 * seed messages.
 */
package app.remote.seed;

import nx.remote.RemoteConnection;
import nx.remote.RemoteHandler;
import nx.remote.StoppableConnection;
import ad.concurrent.ConcurrencyFactory;
import app.remote.seed.handler.SeedHandler;
import app.handlers.RemoteFactory;

public class SeedRemoteFactory {

    public static StoppableConnection create(ConcurrencyFactory seedConfig, SeedCallback seedCallback, RemoteConnection base) {

        final RemoteHandler handler = new SeedHandler(seedConfig, seedCallback);

        return RemoteFactory.route(base, RemoteFactory.connect(handler, seedConfig), new RemoteFilter());

    }
}
