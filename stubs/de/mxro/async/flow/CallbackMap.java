/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package de.mxro.async.flow;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import de.mxro.async.callbacks.ListCallback;
import de.mxro.async.callbacks.ValueCallback;

/**
 * Collects one value for each key and hands the values on in key order once all have arrived; the
 * first failure is handed on instead, and once.
 */
public class CallbackMap<K, V> {

    private final List<K> keys;
    private final ListCallback<V> callback;
    private final List<V> values;
    private final boolean[] claimed;
    private int missing;
    private boolean done;

    public CallbackMap(List<K> keys, ListCallback<V> callback) {
        this.keys = new ArrayList<K>(keys);
        this.callback = callback;
        this.values = new ArrayList<V>(keys.size());
        this.claimed = new boolean[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            values.add(null);
        }
        this.missing = keys.size();
        if (missing == 0) {
            done = true;
            callback.onSuccess(new ArrayList<V>());
        }
    }

    /**
     * The callback for the value of the key; a key that stands more than once gets its places in turn.
     */
    public synchronized ValueCallback<V> createCallback(K key) {
        for (int i = 0; i < keys.size(); i++) {
            if (!claimed[i] && Objects.equals(keys.get(i), key)) {
                claimed[i] = true;
                return new Slot(i);
            }
        }
        throw new IllegalArgumentException("Key is not in this map or has its callback: [" + key + "]");
    }

    private class Slot implements ValueCallback<V> {

        private final int index;

        Slot(int index) {
            this.index = index;
        }

        @Override
        public void onSuccess(V value) {
            List<V> result;
            synchronized (CallbackMap.this) {
                if (done) {
                    return;
                }
                values.set(index, value);
                missing--;
                if (missing > 0) {
                    return;
                }
                done = true;
                result = new ArrayList<V>(values);
            }
            callback.onSuccess(result);
        }

        @Override
        public void onFailure(Throwable t) {
            synchronized (CallbackMap.this) {
                if (done) {
                    return;
                }
                done = true;
            }
            callback.onFailure(t);
        }
    }
}
