/*
 * NodeStore kept in a HashMap keyed by URI. Stop and commit report success at once, and clearCache
 * has nothing to clear, so every operation completes within the calling thread.
 */
package app.translate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ad.store.CommitCallback;
import ad.store.NodeStore;
import ad.store.StopCallback;

import nx.persistence.nodes.v01.PersistedNode;

public class InMemoryNodeStore implements NodeStore {

  private final Map<String, PersistedNode> nodes = new HashMap<String, PersistedNode>();

  @Override
  public void put(final String uri, final PersistedNode node) {
    // Stores a new node holding a copy of the connection list, so later changes to the caller's
    // list leave the entry alone; a null node or null list throws NullPointerException.
    nodes.put(uri, new PersistedNode(node.getNode(), new ArrayList(
        node.getConnections())));

  }

  @Override
  public PersistedNode get(final String uri) {

    // Unknown URIs give null; the assertions below run only when assertions are enabled.
    final PersistedNode node = nodes.get(uri);

    if (node == null) {
      return null;
    }

    assert node.getNode() != null;
    assert node.getConnections() != null : "Invalid node retrieved from store. [" + uri
        + "] has no connections.";

    // Returns the stored instance itself, so the caller and the map share its connection list.
    return nodes.get(uri);
  }

  @Override
  public void remove(final String uri) {
    nodes.remove(uri);
  }

  @Override
  public void stop(final StopCallback whenStopped) {
    whenStopped.onSuccess();

  }

  @Override
  public void commit(final CommitCallback whenCommitted) {
    whenCommitted.onSuccess();

  }

  @Override
  public void clearCache() {
    // nothing to do

  }

}
