package ad.treemerge;

import ad.util.Preconditions;

import java.util.List;

import nx.core.Engine;
import nx.core.Nodes;
import nx.core.domain.Change;
import nx.core.domain.Operation;
import nx.core.domain.Tree;
import nx.core.utils.Equality;

/**
 * Merges trees sharing an equal root into one new tree holding the union of their child
 * connections.
 */
public class TreeMerger<GPType> implements Operation<Tree<GPType>, List<Tree<GPType>>> {

	private final void mergeInto(Tree<GPType> merged, List<Tree<GPType>> toMerge, Object node) {

		// Every tree is searched for each node, so children found in any tree are gathered under
		// that node.
		for (Tree other : toMerge) {

			//Only need to search in trees that contain the node.
			if (Nodes.contains().node(node).anywhere().in(other.getNetwork())) {

				List<Object> otherChildren = Nodes.children().of(node).in(other.getNetwork());

				//For every child of node, add it to the resulting tree.
				for (Object child : otherChildren) {
					// A child already connected to the node in the merged tree is not appended a
					// second time.
					if (!Nodes.contains().node(node).child(child).in(merged.getNetwork())) {
						Engine.execute((Change) Nodes.append().node(child).to(node).in(merged.getNetwork()));
					}
					//Search all other trees for more children
					mergeInto(merged, toMerge, child);
				}
			}

		}
	}

	@Override
	public Tree<GPType> apply(List<Tree<GPType>> toMerge) {

		// An empty list is rejected, since the first tree gives the root.
		Preconditions.checkArgument(toMerge.size() > 0);

		// All roots are checked against the first tree's root.
		Object root = toMerge.get(0).getRoot();

		for (Tree tree : toMerge) {
			//Assert all root nodes equal
			Preconditions.checkArgument(Equality.areEqual(root, tree.getRoot()),
					"Cannot merge trees with unequal root nodes. %s != %s",
					root, tree.getRoot());
		}

		// The merged tree gets a fresh context, so the input trees are left unchanged.
		Tree<GPType> merged = Nodes.tree()
				                                     .withRoot(root)
				                                     .build(Nodes.newNetwork());

		mergeInto(merged, toMerge, root);

		return merged;
	}
}
