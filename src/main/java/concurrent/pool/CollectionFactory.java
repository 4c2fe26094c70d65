/*
 * Hands out thread-safe collections: a ConcurrentLinkedQueue for queues, and synchronized wrappers
 * around ArrayList, HashMap and HashSet for lists, maps and sets. No method reads its Class
 * arguments; they only fix the element types. Every call returns a new, empty collection.
 */
package concurrent.pool;

import ad.concurrent.CollectionProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

class CollectionFactory implements CollectionProvider {

    final PoolFactory owner;

    CollectionFactory(PoolFactory owner) {
        this.owner = owner;
    }

    /**
     * Lock-free and unbounded; poll returns null on an empty queue instead of blocking.
     */
    @Override
    public <GPType> Queue<GPType> newQueue(Class<GPType> arg) {
        return new ConcurrentLinkedQueue<>();
    }

    /**
     * Single calls are synchronized, but iterating a returned list, map or set needs a manual
     * synchronized block on it, as the Collections wrappers require.
     */
    @Override
    public <ItemType> List<ItemType> newList(Class<ItemType> argClass) {
        return Collections.synchronizedList(new ArrayList<>());
    }

    @Override
    public <KeyType, ValueType> Map<KeyType, ValueType> newMap(Class<KeyType> argKeyClass, Class<ValueType> argValueClass) {
        return Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    public <ItemType> Set<ItemType> newSet(Class<ItemType> argClass) {
        return Collections.synchronizedSet(new HashSet<>());
    }

}
