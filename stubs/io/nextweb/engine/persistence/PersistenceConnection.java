/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.engine.persistence;

import io.nextweb.engine.persistence.v01.PersistedNode;

/**
 * A connection to where an engine keeps its nodes, by uri.
 */
public interface PersistenceConnection {

    void putNode(String uri, PersistedNode node);

    PersistedNode getNode(String uri);

    void deleteNode(String uri);

    void close(WhenClosed whenClosed);

    void commit(WhenCommitted whenCommitted);

    void clearCache();

}
