package app.sync.store;

import java.util.List;

import nx.core.Addressable;
import nx.core.Network;
import nx.core.domain.Element;
import nx.versions.nodes.ChainedVersion;
import nx.versions.nodes.v01.ChainedVersionData;

/**
 * A network that keeps the chain of versions of each node it changes. Running a modifying
 * statement with execute makes the change and returns the new version; a change wrapped in a
 * CommitNoVersionStatement is made without a version.
 */
public interface VersionStore extends Network {

	/**
	 * Whether the node has a version.
	 */
	boolean has(Addressable node);

	/**
	 * The latest version of the node, or null when it has none.
	 */
	ChainedVersionData get(Addressable node);

	/**
	 * The versions of the node from one version to another, both included, in that order. The
	 * node itself stands for its latest version, its root version for the first one; an unknown
	 * start stands for the first version.
	 */
	List<ChainedVersionData> getChain(Addressable node, Addressable from, Addressable to);

	/**
	 * Takes the latest version of its node back, with its change.
	 */
	void undo(Element version);

	/**
	 * Takes the version out of its node's chain without a change; false when the chain does not
	 * hold it.
	 */
	boolean revert(ChainedVersion version);

	/**
	 * Makes the version the latest of the node, without a change.
	 */
	void setVersion(Addressable node, ChainedVersion version);

}
