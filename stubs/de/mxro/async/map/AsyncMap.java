/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.map;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.mxro.async.callbacks.SimpleCallback;
import de.mxro.async.map.operations.ClearCacheOperation;

/**
 * A map whose writes report through callbacks; this one keeps its entries in memory and reports at once.
 */
public class AsyncMap<K, V> {

    private final Map<K, V> entries = new ConcurrentHashMap<K, V>();

    public void put(K key, V value, SimpleCallback callback) {
        if (key == null || value == null) {
            callback.onFailure(new NullPointerException("Key and value must not be null: [" + key + "]"));
            return;
        }
        entries.put(key, value);
        callback.onSuccess();
    }

    public V getSync(K key) {
        return entries.get(key);
    }

    public void remove(K key, SimpleCallback callback) {
        if (key == null) {
            callback.onFailure(new NullPointerException("Key must not be null"));
            return;
        }
        entries.remove(key);
        callback.onSuccess();
    }

    public void stop(SimpleCallback callback) {
        callback.onSuccess();
    }

    public void commit(SimpleCallback callback) {
        callback.onSuccess();
    }

    /**
     * Runs an operation on the map; an in-memory map holds no cache apart from its entries, so clearing it changes nothing.
     */
    public void performOperation(ClearCacheOperation operation) {
    }
}
