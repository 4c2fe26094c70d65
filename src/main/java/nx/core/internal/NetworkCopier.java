package nx.core.internal;

import ad.util.Preconditions;

import nx.core.Addressables;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.grammars.network.AbstractNetworkStatement;
import nx.core.grammars.nx.NetworkQuery;

public class NetworkCopier {

	/**
	 * Appends all children from sourceParent to the passed targetParent in the
	 * specified target network.
	 *
	 * @param sourceNetwork Network that contains the source node and its
	 * children.
	 * @param sourceParent Parent to be copied.
	 * @param targetNetwork Network to which the children shall be attached.
	 * @param targetParent Parent node to which the children shall be attached.
	 */
	public static final void copyChildren(Network sourceNetwork,
			Object sourceParent, Network targetNetwork, Object targetParent) {
		Preconditions.checkState(Nodes.contains().node(sourceParent)
				.anywhere().evaluate(sourceNetwork),
			"Cannot append children from node undefined in source network " +
			"[node: %s].", sourceParent);

		// The recursion uses child as both source and target parent, since the same object is
		// added to the target network.
		for (String childId : sourceNetwork.execute(NetworkActions.children()
				.of(Nodes.of(sourceParent).in(sourceNetwork))))	{
			// Each child keeps the id it has in the source, also a reference held under another id.
			Object child = Addressables.decorate(Nodes.lookup().valueOf(Nodes.reference(childId))
					.in(sourceNetwork)).withAddress(childId);
			// Within one network, a child that targetParent already has is skipped together with
			// its subtree; copying it would only relink existing nodes and could recurse without
			// end.
			if (sourceNetwork == targetNetwork &&
					hasChild(targetNetwork, targetParent, child)) continue;

			// A child already present under targetParent is not added again, but its subtree is
			// still copied.
			if (!Nodes.contains().node(targetParent).child(child)
					.evaluate(targetNetwork)) {
				targetNetwork.execute(NetworkActions.addChild().node(child)
						.to(targetParent));
			}

			copyChildren(sourceNetwork, child, targetNetwork, child);
		}
	}

	public static final boolean hasChild(Network network, Object node,
		Object child) {
		return network.execute(NetworkActions.hasChild()
				.of(node).child(child));
	}

	public static <GPResult>
	NetworkQuery<GPResult> newQuery(
			AbstractNetworkStatement<GPResult, ? extends Network> statement) {
		return new NetworkQuery<GPResult>(statement);
	}

}
