/*
 * Static entry points that assemble the storage chain. asyncStore turns an AsyncMap into a
 * NodeStore, filtered restricts any NodeStore by URI, and connection exposes a NodeStore as the
 * engine's PersistenceConnection.
 */
package ad.connection;

import ad.async.AsyncNodeStore;
import ad.async.FilteringNodeStore;

import ad.store.NodeStore;

import de.mxro.async.map.AsyncMap;
import de.mxro.fn.Function;

import io.nextweb.engine.persistence.PersistenceConnection;

public class StorageFactory {

  public static final NodeStore filtered(final Function<String, Boolean> filter,
      final NodeStore delegate) {
    return new FilteringNodeStore(filter, delegate);
  }

  public static final Function<Object, Object> passThrough() {
    return new IdentityFunction();
  }

  public static final Function<Object, Object> typeChecked() {
    return new TypeCheckFunction();
  }

  public static final NodeStore asyncStore(final AsyncMap<String, Object> asyncMap) {
    // Nodes are written unchanged; on read, a non-node value in the map fails fast with
    // IllegalStateException instead of a later cast error.
    return new AsyncNodeStore(asyncMap, passThrough(), typeChecked());
  }

  public static final PersistenceConnection connection(final NodeStore store) {
    return new StoreConnection(store);
  }

}
