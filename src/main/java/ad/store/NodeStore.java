/*
 * URI-keyed storage of persisted nodes: writes, reads that return null when a node is absent,
 * removal, and callback-based stop and commit.
 */
package ad.store;

import nx.persistence.nodes.v01.PersistedNode;

public interface NodeStore {

  void put(String uri, PersistedNode node);

  PersistedNode get(String uri);

  void remove(String uri);

  void stop(StopCallback whenStopped);

  void commit(CommitCallback whenCommitted);

  void clearCache();
}
