package nx.core.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ids under which a network keeps each object. Objects are told apart by identity, so equal
 * objects keep their own ids; one object may stand under several ids.
 */
class ObjectIdManager implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Keyed by identity, so two equal objects keep separate id lists.
	 */
	private final Map<Object, List<String>> ids = new IdentityHashMap<Object, List<String>>();

	void register(Object object, String id) {
		List<String> objectIds = ids.get(object);
		if (objectIds == null) {
			objectIds = new ArrayList<String>(1);
			ids.put(object, objectIds);
		}
		// The same id is never listed twice for one object.
		if (!objectIds.contains(id))
			objectIds.add(id);
	}

	void unregister(Object object, String id) {
		List<String> objectIds = ids.get(object);
		if (objectIds == null)
			return;
		objectIds.remove(id);
		// The object is dropped once its last id is gone, so isRegistered turns false.
		if (objectIds.isEmpty())
			ids.remove(object);
	}

	boolean isRegistered(Object object) {
		return ids.containsKey(object);
	}

	Collection<String> getIds(Object object) {
		List<String> objectIds = ids.get(object);
		if (objectIds == null)
			return Collections.emptyList();
		// A read-only view that still changes with later register and unregister calls.
		return Collections.unmodifiableList(objectIds);
	}

	/**
	 * The id the object was first registered under, or null.
	 */
	String getId(Object object) {
		List<String> objectIds = ids.get(object);
		if (objectIds == null)
			return null;
		// Once the first id is unregistered, the next oldest id is given.
		return objectIds.get(0);
	}

}
