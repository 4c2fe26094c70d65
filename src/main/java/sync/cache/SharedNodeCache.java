/*
 * Stores version-tagged node trees in a VersionStore, with one entry per tree node under a key
 * derived from that node's URI. storeAll writes every node of the placeholder tree built from a
 * root and replaces any existing entries. getNode reads a tree back, or null when there is none.
 * publish deletes a node's entry.
 */
package sync.cache;

import nx.core.Addressable;
import nx.core.decorators.v01.AddressableValue;
import nx.core.utils.lighttree.TreeNode;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.statement.StatementDecorator;
import app.sync.store.VersionStore;

public class SharedNodeCache {

	final VersionStore store;

	private final String toSharedUrl(final String ref) {
		// Strips schemes the same way as the server version keys but uses a different prefix, so
		// both caches can share one store without their keys clashing.
		return "http://shared/"
				+ ref.replace("https://", "").replace("http://", "");
	}

	public final void storeAll(
			final TreeNode<VersionedNode> rootNode) {
		for (final TreeNode node : StatementDecorator
				.createPlaceholderTree(rootNode)) {
			writeNode(node);
		}

	}

	private final void writeNode(final TreeNode<VersionedNode> node) {
		// The key comes from the node's own URI, so tree nodes that share a URI overwrite each
		// other's entry.
		final String sharedUrl = toSharedUrl(node.getValue().getNode().getUri());
		if (nx.core.Nodes.isDefined().ofNode(nx.core.Nodes.reference(sharedUrl))
				.in(store)) {
			store.execute(StatementDecorator.decorate(nx.core.NetworkActions.replace()
					.node(nx.core.Nodes.reference(nx.core.Nodes.reference(sharedUrl)))
					.with(nx.core.Addressables.of(node)
							.at(sharedUrl))));
		} else {
			store.execute(StatementDecorator.decorate(nx.core.NetworkActions.put()
					.node(nx.core.Addressables.of(node)
							.at(sharedUrl))));
		}

	}

	public final boolean hasNode(final String ref) {
		// Does a full lookup and cast, not only an existence check.
		return getNode(ref) != null;
	}

	public final TreeNode<VersionedNode> getNode(
			final String ref) {

		final String sharedUrl = toSharedUrl(ref);
		if (nx.core.Nodes.isDefined()
				.ofNode(nx.core.Nodes.reference(sharedUrl)).in(store)) {
			final AddressableValue node = (AddressableValue) nx.core.Nodes.lookup()
					.valueOf(
							nx.core.Nodes
									.reference(sharedUrl)).in(store);
			@SuppressWarnings("unchecked")
			final TreeNode<VersionedNode> nodeCast = (TreeNode<VersionedNode>) node
					.getValue();
			return nodeCast;
		} else {
			return null;
		}
	}

	public SharedNodeCache(final VersionStore store) {
		this.store = store;
	}

	/**
	 * Removes the node's shared entry if one exists and does nothing otherwise.
	 */
	public void publish(final Addressable node) {
		final String sharedUrl = toSharedUrl(node.getUri());
		if (nx.core.Nodes.isDefined().ofNode(nx.core.Nodes.reference(sharedUrl))
				.in(store)) {
			store.execute(StatementDecorator.decorate(nx.core.NetworkActions.remove()
					.node(nx.core.Nodes.reference(sharedUrl))
					.fromNetwork()));
		}
	}
}
