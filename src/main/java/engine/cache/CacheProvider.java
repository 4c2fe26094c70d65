package engine.cache;

/**
 * Where a session keeps its caches.
 */
public interface CacheProvider {

}
