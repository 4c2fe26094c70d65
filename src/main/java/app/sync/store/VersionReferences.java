package app.sync.store;

import nx.core.Addressable;
import nx.core.Nodes;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.InitialVersionData;

/**
 * The references and versions every node starts from, and new version stores.
 */
public class VersionReferences {

	public static VersionStore create() {
		// Each store gets its own new network, so stores share no nodes or chains.
		return new NetworkVersionStore(Nodes.newNetwork());
	}

	/**
	 * The node itself, which stands for its latest version in a chain.
	 */
	public static Addressable rootReference(Addressable node) {
		return Nodes.reference(node);
	}

	/**
	 * The version a node has before its first change.
	 */
	public static ChainedVersionData rootVersion(Addressable node) {
		// A new initial version for each call; NetworkVersionStore puts it first in a chain
		// started by a change.
		return new InitialVersionData(Nodes.reference(node));
	}

}
