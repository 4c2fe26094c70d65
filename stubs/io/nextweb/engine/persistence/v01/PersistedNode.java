/*
 * Stand-in for the outside library of the same package, which cannot be had: a small working replacement written from the project's calls.
 */
package io.nextweb.engine.persistence.v01;

import java.io.Serializable;
import java.util.List;

/**
 * A node as an engine keeps it: its value and the uris of its children.
 */
public class PersistedNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object node;
    private final List<String> connections;

    public PersistedNode(Object node, List<String> connections) {
        this.node = node;
        this.connections = connections;
    }

    public Object getNode() {
        return node;
    }

    public List<String> getConnections() {
        return connections;
    }
}
