package nx.core.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A list of values for each key; keys keep the order they were first added in.
 */
public class ListMap<K, V> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<K, List<V>> map = new LinkedHashMap<K, List<V>>();

	public void add(K key, V value) {
		// The first add for a key creates its list.
		List<V> values = map.get(key);
		if (values == null) {
			values = new ArrayList<V>();
			map.put(key, values);
		}
		values.add(value);
	}

	/**
	 * The values of the key, or null if it has none.
	 */
	public List<V> get(K key) {
		// Null for a key that was never added.
		return map.get(key);
	}

	public Set<K> keys() {
		// Keys come in the order they were first added.
		return map.keySet();
	}

}
