/*
 * Copies a node's stored value and its child references from a VersionStore into the shared node
 * cache as a one-level tree. When the node is not defined in the store, its shared entry is
 * removed instead.
 */
package sync.cache;

import java.util.List;

import nx.core.Addressable;
import nx.core.utils.lighttree.ValueNode;
import nx.sync.nodes.v01.VersionedNode;
import nx.versions.nodes.v01.ChainedVersionData;
import nx.versions.nodes.v01.UndefinedVersionData;
import app.sync.store.VersionStore;

public class NodeLoader {

	public static final void loadNode(final ChainedVersionData data,
			final SharedNodeCache nodeStore, final VersionStore store) {
		if (nx.core.Nodes.isDefined()
				.ofNode(data.getNode()).in(store)) {
			final Object rawNode = nx.core.Nodes.lookup()
					.valueOf(nx.core.Nodes.reference(data.getNode())).in(store);

			Addressable resolved;
			// Values that are not addressable are wrapped and addressed at the node's own URI, so
			// the tree's root value carries that URI.
			if (rawNode instanceof Addressable) {
				resolved = (Addressable) rawNode;
			} else {
				resolved = nx.core.Addressables.of(rawNode)
						.at(data.getNode().getUri());
			}

			final ValueNode<VersionedNode> rootNode = new ValueNode<VersionedNode>(
					new VersionedNode(resolved, data));

			final List<String> unresolved = nx.core.Nodes
					.children().of(nx.core.Nodes.reference(data.getNode())).in(store);
			// Children are not loaded: each becomes a leaf that holds only its reference and an
			// undefined version.
			for (final String unresolvedRef : unresolved) {
				final VersionedNode nextValue = new VersionedNode(
						nx.core.Nodes.reference(unresolvedRef),
						new UndefinedVersionData(nx.core.Nodes.reference(unresolvedRef)));
				rootNode.addChild(new ValueNode<VersionedNode>(nextValue));
			}
			nodeStore.storeAll(rootNode);

		} else {
			nodeStore.publish(data.getNode());
		}

	}

}
