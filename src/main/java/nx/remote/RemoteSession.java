/*
 * Contract for a session with a remote. It covers connection state and control, flushing, the
 * cache provider and configuration, session and credential objects, a filter, a cache and session
 * handlers.
 */
package nx.remote;

import engine.cache.Cache;
import engine.cache.CacheProvider;
import engine.handlers.SessionHandler;
import engine.model.SessionState;
import engine.util.Config;
import engine.util.Filter;

public interface RemoteSession {

    SessionState getStatus();

    boolean isConnected();

    void connect();

    void disconnect();

    void flush();

    void setProvider(CacheProvider provider);

    void setConfig(Config config);

    Object getSession();

    Object getCredentials();

    Filter getFactory();

    Cache<Config> getCache();

    void addHandler(SessionHandler handler);

}
