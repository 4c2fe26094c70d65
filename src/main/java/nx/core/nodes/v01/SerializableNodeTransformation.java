package nx.core.nodes.v01;

import java.io.Serializable;

import nx.core.domain.NodeTransformation;

/**
 * A node transformation that can be sent with its statement.
 */
public interface SerializableNodeTransformation extends NodeTransformation, Serializable {

}
