package ad.treebuild;

import ad.util.Preconditions;

import java.util.List;

import nx.core.Addressable;
import nx.core.Engine;
import nx.core.Network;
import nx.core.NetworkActions;
import nx.core.Nodes;
import nx.core.domain.Operation;
import nx.core.domain.Tree;
import nx.core.nodes.v01.Reference;

/**
 * Builds a tree rooted at fromNode by following node references recursively, stopping wherever a
 * node is already contained in the given reference tree.
 */
public class ReferenceTreeBuilder<GType> implements Operation<Tree<GType>, Network> {

	private final GType fromNode;
	private final Tree<?> tree;

	/**
	 * fromNode must not be null; untilPattern is not checked here.
	 */
	public ReferenceTreeBuilder(GType fromNode, Tree<?> untilPattern) {
		Preconditions.checkNotNull(fromNode, "fromNode must not be <null>.");
		this.fromNode = fromNode;
		this.tree = untilPattern;
	}

	@Override
	public Tree<GType> apply(Network context) {

		final Tree<GType> into = Nodes.tree().withRoot(fromNode).build();
		collectChildren(context, fromNode, tree, into);
		return into;
	}

	private void collectChildren(Network context, Object node, Tree<?> reference, Tree<?> into) {

		// A node already inside the reference tree ends the descent, so its references are neither
		// connected nor followed.
		if (context.execute(NetworkActions.containment().within(reference).node(node)).size() > 0) {
			// The node is contained in the reference tree.
			return;
		}

		List<String> referenceIds = Nodes.referenceIds()
				.of(Nodes.addressOf(node).in(context)).in(context);

		for (String referenceId : referenceIds) {
			Reference childReference = Nodes.reference(referenceId);
			// The resolve result is looked up by the same referenceId that was resolved.
			Addressable resolved = Engine.execute(Nodes.resolve().reference(childReference).in(context)).get(referenceId);
			// Each resolved node is attached under the node that referenced it, in the result
			// tree's own context.
			final boolean collected = Nodes.contains().of(resolved).in(into.getNetwork());
			Nodes.connect(resolved).to(node).in(into.getNetwork());
			// Recursion goes on from a resolved node not yet in the result tree, so a reference
			// cycle ends where it comes back to a collected node.
			if (!collected) {
				collectChildren(context, resolved, reference, into);
			}
		}

	}


}
