package sync.cache;

import java.util.ArrayList;
import java.util.List;

import nx.core.Addressable;
import nx.core.nodes.v01.Reference;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import app.sync.store.ReferenceChecks;
import app.sync.store.VersionStore;

public final class NodeVersionCache {
	private final List<String> pendingRefs;
	private final CommitCounter commitCounter;
	private final ServerVersionStore versionStore;

	// Representation of a current version for a node that has not been resolved
	// yet
	private static final ChainedVersionData placeholderVersion = new UndefinedVersionData(
			nx.core.Nodes.reference("http://localhost/dummyNode"));

	public CommitCounter getCommitCounter() {
		return this.commitCounter;
	}

	public final ChainedVersionData getVersion(
			final String ref) {
		// Returns null when no version has been saved for the ref.
		return versionStore.fetch(ref);
	}

	/**
	 * Checks whether a node has been resolved from the server, i.e. has a
	 * stored version other than the placeholder version.
	 *
	 * @param node
	 *            The node to test for resolved data
	 * @return true if the node has a version other than the placeholder
	 */
	public final boolean isResolved(final Addressable node) {
		// Stored but equal to the placeholder still counts as unresolved.
		if (!hasVersion(node)
				|| getVersion(node.getUri()).equals(placeholderVersion)) {
			return false;
		}
		return true;
	}

	/**
	 * Tests whether a version for this node has been stored.
	 */
	public final boolean hasVersion(final Addressable node) {
		final ChainedVersionData currentVersion = this.versionStore
				.fetch(node.getUri());
		if (currentVersion == null) {
			return false;
		}
		return true;
	}

	public final void markUnresolved(final Addressable node) {
		final String ref = node.getUri();
		// Only an unresolved node may be reset to the placeholder; a resolved version is never
		// replaced by it.
		assert !isResolved(node) : "A resolved node should not be reset to be unresolved.\n"
				+ "  Node: ["
				+ node
				+ "]\n";
		this.versionStore.save(ref, placeholderVersion);
	}

	/**
	 * Stores the last version received from the server for a node.
	 *
	 * @param node
	 * @param currentVersion
	 *            Current version
	 *
	 */
	public final void setVersion(final Addressable node,
			final ChainedVersionData currentVersion) {
		// Undefined versions must go through markUnresolved, not through setVersion.
		assert !(currentVersion instanceof UndefinedVersionData);
		final String ref = node.getUri();
		assert !ReferenceChecks.isUndefined(nx.core.Nodes.reference(currentVersion)) : "Lastest version received from server should never be set to undefined version.\n"
				+ "  Node: [" + node + "]";

		// Version numbers may stay the same or rise, never fall; for example, 5 may be followed by
		// 5 or 6 but not by 4.
		assert !hasVersion(node)
				|| this.getVersion(ref).getVersionNumber() <= currentVersion
						.getVersionNumber() : "Client attempts to reduce version number of last synchronized version.\n"
						+ "  Node has been received: ["
						+ hasVersion(node)
						+ "]\n"
						+ "  Version number in cache: ["
						+ getVersion(ref).getVersionNumber()
						+ "]\n"
						+ "  Version number to be set: ["
						+ currentVersion.getVersionNumber()
						+ "]\n"
						+ "  For node: ["
						+ node
						+ "]\n"
						+ "  Version to be injected: ["
						+ currentVersion
						+ "]\n"
						+ "  Local received version: ["
						+ this.getVersion(ref) + "]";

		this.versionStore.save(ref, currentVersion);
	}

	/**
	 * Checks whether a node has a pending resolve or a commit in progress.
	 *
	 * @param node
	 *            Node to test
	 * @return true if the node is pending or being written to the server
	 */
	public final boolean isCommitting(final Reference<?> node) {
		final String ref = node.getUri();
		// A node counts as committing while a resolve is outstanding or at least one commit has
		// not been answered.
		return pendingRefs.contains(ref)
				|| commitCounter.getCount(ref) > 0;
	}

	/**
	 * Checks whether a resolve message for the node has been sent and is still
	 * awaiting an answer. Use {@link #markPending} and {@link #clearPending}
	 * to maintain this state.
	 *
	 * @param node
	 *            Node to test
	 * @return true if a resolve for the node is pending
	 */
	public final boolean isPending(final Reference<?> node) {
		return pendingRefs.contains(node.getUri());
	}

	public final void clearPending(final Reference<?> node) {
		assert pendingRefs.contains(node.getUri());
		// Removes by value; the asserts keep each URI listed at most once.
		pendingRefs.remove(node.getUri());
	}

	public final void markPending(final Reference<?> node) {
		assert !pendingRefs.contains(node.getUri());
		pendingRefs.add(node.getUri());
	}

	public NodeVersionCache(final VersionStore versionStore) {
		this.versionStore = new ServerVersionStore(versionStore);
		// Pending resolves and commit counts are in memory only; versions persist in the given
		// store.
		pendingRefs = new ArrayList<String>();
		commitCounter = new CommitCounter();
	}
}
