package engine.cache;

/**
 * What a session keeps of the values of type T between connections.
 */
public class Cache<T> {

}
