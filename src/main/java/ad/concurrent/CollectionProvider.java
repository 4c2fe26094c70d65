package ad.concurrent;

import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * Creates collections that threads can share.
 */
public interface CollectionProvider {

    <T> Queue<T> newQueue(Class<T> type);

    <T> List<T> newList(Class<T> type);

    <K, V> Map<K, V> newMap(Class<K> keyType, Class<V> valueType);

    <T> Set<T> newSet(Class<T> type);

}
