/*
 * Keeps one session's data in memory. connect and disconnect only flip a flag and do no I/O.
 * Setters replace any earlier value. getSession returns this object. Asking for credentials or a
 * filter always throws UnsupportedOperationException.
 */
package engine.session;

import java.util.ArrayList;
import java.util.List;

import engine.cache.Cache;
import engine.cache.CacheProvider;
import engine.handlers.SessionHandler;
import engine.model.SessionState;
import engine.util.Config;
import engine.util.Filter;
import nx.remote.RemoteSession;

/**
 * A session kept in memory: its state, whether it is connected, its config, cache provider and
 * handlers. It buffers nothing, so flush has nothing to do.
 */
public class BasicSession implements RemoteSession {

    /**
     * Fixed at construction; getStatus returns this same object every time.
     */
    private final SessionState state;

    /**
     * Created with the session and never replaced, so every getCache call returns the same cache.
     */
    private final Cache<Config> cache = new Cache<Config>();

    private final List<SessionHandler> handlers = new ArrayList<SessionHandler>();

    /**
     * Volatile so a connect or disconnect on one thread is seen by isConnected on another without
     * locking; starts false until connect is called.
     */
    private volatile boolean connected;

    /**
     * Null until setProvider is called; each call replaces the previous provider.
     */
    private CacheProvider provider;

    /**
     * Null until setConfig is called; each call replaces the previous config.
     */
    private Config config;

    public BasicSession(final SessionState state) {
        this.state = state;
    }

    @Override
    public SessionState getStatus() {
        return state;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void connect() {
        connected = true;
    }

    @Override
    public void disconnect() {
        connected = false;
    }

    @Override
    public void flush() {
    }

    @Override
    public void setProvider(final CacheProvider provider) {
        this.provider = provider;
    }

    @Override
    public void setConfig(final Config config) {
        this.config = config;
    }

    @Override
    public Object getSession() {
        return this;
    }

    @Override
    public Object getCredentials() {
        throw new UnsupportedOperationException("A basic session holds no credentials.");
    }

    @Override
    public Filter getFactory() {
        throw new UnsupportedOperationException("A basic session has no filter.");
    }

    @Override
    public Cache<Config> getCache() {
        return cache;
    }

    @Override
    public void addHandler(final SessionHandler handler) {
        // Handlers are kept in the order added; a handler added twice is stored twice.
        handlers.add(handler);
    }

}
