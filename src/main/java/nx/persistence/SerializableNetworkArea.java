/*
 * Holds an addressable node and its network for serialization. toString renders them as a
 * builder-style expression, with the tree rooted at the node described through
 * Addressables.describe.
 */
package nx.persistence;

import java.io.Serializable;

import nx.core.Addressable;
import nx.core.Addressables;
import nx.core.Network;
import nx.core.Nodes;

public class SerializableNetworkArea implements Serializable {

	private static final long serialVersionUID = 1L;

	private Addressable node;
	private Network network;

	@Override
	public String toString() {
		return "NxPersistence.serializable().node(" + node + ").withNetwork("
				+ Addressables.describe(
						Nodes.tree().withRoot(node).inNetwork(network)) + ")";
	}

}
