package sync.cache;

import nx.core.Addressable;
import nx.core.decorators.v01.AddressableValue;
import nx.core.utils.lighttree.Tree;
import nx.sync.nodes.v01.VersionedNode;
import app.sync.statement.StatementDecorator;
import sync.store.VersionStore;

public class SharedNodeCache {

	final VersionStore store;

	private final String toSharedUrl(final String ref) {
		// Shared nodes use their own prefix, so they cannot collide with keys of stored server
		// versions.
		return "http://shared/"
				+ ref.replace("https://", "").replace("http://", "");
	}

	public final void storeAll(
			final Tree<VersionedNode> rootNode) {
		// Every tree the decorator yields for the root is written, so children are stored as
		// separate entries.
		for (final Tree node : StatementDecorator
				.createPlaceholderTree(rootNode)) {
			writeNode(node);
		}

	}

	private final void writeNode(final Tree<VersionedNode> node) {
		final String serverUrl = (toSharedUrl(node.getValue().getNode().getUri()));
		// Replace existing entries and insert new ones, so each URL holds one tree.
		if (nx.core.Nodes.exists().of(nx.core.Nodes.reference(serverUrl)).build()
				.execute(store)) {
			store.put(StatementDecorator.decorate(nx.core.Statements.replace()
					.node(nx.core.Nodes.reference((Addressable) nx.core.Nodes.reference(serverUrl)))
					.with(nx.core.Values.of(node)
							.at(serverUrl))));
		} else {
			store.put(StatementDecorator.decorate(nx.core.Statements.insert()
					.with(nx.core.Values.of(node)
							.at(serverUrl))));
		}

	}

	public final boolean hasNode(final String ref) {
		// True only when a stored tree exists; it performs a full read.
		return getNode(ref) != null;
	}

	public final Tree<VersionedNode> getNode(
			final String ref) {

		final String serverUrl = toSharedUrl(ref);
		if (nx.core.Nodes.exists()
				.of(nx.core.Nodes.reference(serverUrl)).build().execute(store)) {
			final AddressableValue node = (AddressableValue) nx.core.Nodes
					.select(
							nx.core.Nodes
									.reference(serverUrl)).execute(store);
			@SuppressWarnings("unchecked")
			final Tree<VersionedNode> nodeCast = (Tree<VersionedNode>) node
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
	 * Publishing removes the cached copy; a node not in the cache is left as it is.
	 */
	public void publish(final Addressable node) {
		final String serverUrl = toSharedUrl(node.getUri());
		if (nx.core.Nodes.exists().of(nx.core.Nodes.reference(serverUrl)).build()
				.execute(store)) {
			store.put(StatementDecorator.decorate(nx.core.Statements.remove()
					.node(nx.core.Nodes.reference(serverUrl))
					.build()));
		}
	}
}
