/*
 * Creates a PersistingNetwork over a node store and a target network, and creates in-memory node
 * stores.
 */
package nx.persistence;

import ad.store.NodeStore;
import app.translate.InMemoryNodeStore;
import app.translate.PersistingNetwork;
import nx.core.Network;

public class NetworkFactory {

	public static Network newNetwork(NodeStore store, Network target) {
		return new PersistingNetwork(store, target);
	}

	public static NodeStore newNetworkBuilder() {
		return new InMemoryNodeStore();
	}
	
}
