package nx.persistence.nodes.v01;

import java.io.Serializable;
import java.util.List;

/**
 * A node as a store keeps it: its value and the uris of its children.
 */
public class PersistedNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Object node;
    private final List<String> connections;

    public PersistedNode(Object node, List<String> connections) {
        this.node = node;
        // The list of child uris is kept as passed.
        this.connections = connections;
    }

    public Object getNode() {
        return node;
    }

    public List<String> getConnections() {
        return connections;
    }
}
