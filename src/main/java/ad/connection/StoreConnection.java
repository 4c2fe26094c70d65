/*
 * Exposes a NodeStore as the engine's PersistenceConnection. It converts between the engine's
 * PersistedNode type and the store's PersistedNode type on every put and get. It adapts close and
 * commit notifications to the store's stop and commit callbacks, and sends deletes and cache
 * clears straight to the store.
 */
package ad.connection;

import ad.store.NodeStore;

import io.nextweb.engine.persistence.PersistenceConnection;
import io.nextweb.engine.persistence.WhenClosed;
import io.nextweb.engine.persistence.WhenCommitted;
import io.nextweb.engine.persistence.v01.PersistedNode;

class StoreConnection implements PersistenceConnection {

  private final NodeStore store;

  StoreConnection(final NodeStore store) {
    this.store = store;

  }

  @Override
  public void putNode(final String uri, final PersistedNode node) {

    // Builds a store-side node from the engine node's value and connection list each time.
    store.put(uri, new nx.persistence.nodes.v01.PersistedNode(node.getNode(), node.getConnections()));

  }

  @Override
  public PersistedNode getNode(final String uri) {

    final nx.persistence.nodes.v01.PersistedNode node = store.get(uri);

    // A missing node stays null instead of being converted, since conversion would dereference it.
    if (node == null) {
      return null;
    }

    return new PersistedNode(node.getNode(), node.getConnections());

  }

  @Override
  public void deleteNode(final String uri) {
    store.remove(uri);

  }

  @Override
  public void close(final WhenClosed whenClosed) {
    store.stop(new CloseCallbackAdapter(this, whenClosed));
  }

  @Override
  public void commit(final WhenCommitted whenCommitted) {
    store.commit(new CommitCallbackAdapter(this, whenCommitted));

  }

  @Override
  public void clearCache() {

    store.clearCache();
  }

}
